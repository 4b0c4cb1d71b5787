package com.zentetec.wharf;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Runs a test through the launcher, as a user runs the app, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
    protected final AppHost host = new AppHost();

    /** Starts signed out: the app keeps its preferences in a static that outlives one test. */
    protected void signedOut() {
        com.zentetec.wharf.commen.UserState.setLoginStatus(false);
        com.zentetec.wharf.commen.UserState.setUserInfo("");
    }

    /** Signs the seed user in through LoginActivity, which then opens MainActivity. */
    protected AppHost signIn() {
        return host.start("LoginActivity").type("login_username_edit", "13800138000")
                .type("mPasswordEdit", "123456").tap("loginBtn").waitFor(300);
    }
}
