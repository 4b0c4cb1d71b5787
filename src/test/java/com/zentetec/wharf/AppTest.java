package com.zentetec.wharf;

import com.zentetec.wharf.server.Backend;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

/** Runs a test through the launcher, as a user runs the app, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
    protected final AppHost host = new AppHost();

    /**
     * Each test is a fresh start of the app and its backend. Robolectric keeps classes loaded from one test
     * to the next, so the singletons the app makes lazily in static fields are dropped, as a new process would.
     */
    @Before
    public void freshStart() throws Exception {
        String[] singletons = {"db.AppSharedPreferences", "db.SqlateHelper", "bao.PublicDao", "bao.GetDao",
                "popup.CustomProgressDialog", "popup.MToast", "https.XUtilsImageLoader"};
        for (String name : singletons) drop(Class.forName("com.zentetec.wharf." + name));
        drop(Class.forName("com.mylhyl.acp.Acp"));
        Backend.start().reset();
    }

    private static void drop(Class<?> c) throws IllegalAccessException {
        for (Field f : c.getDeclaredFields()) {
            int m = f.getModifiers();
            if (Modifier.isStatic(m) && !Modifier.isFinal(m) && !f.getType().isPrimitive() && f.getType() != String.class) {
                f.setAccessible(true);
                f.set(null, null);
            }
        }
    }

    /** Signs the seed user in through LoginActivity, which then opens MainActivity. */
    protected AppHost signIn() {
        return signIn("13800138000", "123456");
    }

    protected AppHost signIn(String phone, String password) {
        host.start("LoginActivity");
        return logIn(phone, password);
    }

    /** Signs in on the LoginActivity that is on screen. */
    protected AppHost logIn(String phone, String password) {
        return host.type("login_username_edit", phone).type("mPasswordEdit", password).tap("loginBtn").waitFor(300);
    }

    /** The short videos the first visible card list holds. */
    @SuppressWarnings("unchecked")
    protected List<com.zentetec.wharf.bean.TwoMinutesBean> videos() {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<com.zentetec.wharf.bean.TwoMinutesBean, ?>)
                ((android.support.v7.widget.RecyclerView) host.find("mRecyclerView")).getAdapter()).getData();
    }

    /** Signs in (password 123456) and taps 申请 on the home tab. */
    protected AppHost apply(String phone) {
        return signIn(phone, "123456").tap("applyForBtn").waitFor(300);
    }
}
