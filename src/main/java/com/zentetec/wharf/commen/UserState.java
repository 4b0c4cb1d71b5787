/*
 * Keeps the app's per-user and per-device state as static accessors over key/value preferences,
 * most of them a one-line read with a fixed default paired with a one-line write under the same
 * key. Some string entries hold JSON that other methods here parse: the two recommend id queues
 * are popped one id at a time and written back, and the cached recommend image payload is indexed
 * by position. A separate preferences file holds an integer list stored as a size plus indexed
 * entries. The remaining methods turn server JSON objects into entities handed to TableService,
 * and turn drag-tag tips into JSON objects and back.
 */
package com.zentetec.wharf.commen;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.mylogger.MLogger;
import com.zentetec.wharf.bean.MyAttentionEntity;
import com.zentetec.wharf.bean.NewsListEntity;
import com.zentetec.wharf.db.AppSharedPreferences;
import com.zentetec.wharf.easytagdragview.bean.SimpleTitleTip;
import com.zentetec.wharf.easytagdragview.bean.Tip;
import com.zentetec.wharf.service.TableService;
import com.zentetec.wharf.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and the class has no fields, so every value outlives a call only through
 * the preferences it writes.
 */
public class UserState {

    public static String getOtherUserHeadPortrait() {
        return AppSharedPreferences.getString("OtherUserHeadPortrait", "");
    }

    public static void setOtherUserHeadPortrait(String OtherUserHeadPortrait) {
        AppSharedPreferences.editorPutString("OtherUserHeadPortrait", OtherUserHeadPortrait);
    }


    public static String getUserPassword() {
        return AppSharedPreferences.getString("UserPassword", "");
    }

    public static void setUserPassword(String userPassword) {
        AppSharedPreferences.editorPutString("UserPassword", userPassword);
    }

    public static String getUserPhone() {
        return AppSharedPreferences.getString("UserPhone", "");
    }

    public static void setUserPhone(String userPhone) {
        AppSharedPreferences.editorPutString("UserPhone", userPhone);
    }

    /**
     * Returns "0" until a value is written. FirstId, FirstType and FirstCreateTime each have a
     * ShortVideo-prefixed twin, so the attention list and the short-video attention list keep
     * separate markers.
     */
    public static String getMyAttentionFirstId() {
        return AppSharedPreferences.getString("FirstId", "0");
    }

    public static void setMyAttentionFirstId(String userPassword) {
        AppSharedPreferences.editorPutString("FirstId", userPassword);
    }

    public static String getMyAttentiongetFirstType() {
        return AppSharedPreferences.getString("FirstType", "0");
    }

    public static String getMyShortVideoAttentionFirstId() {
        return AppSharedPreferences.getString("ShortVideoFirstId", "0");
    }

    public static void setMyShortVideoAttentionFirstId(String userPassword) {
        AppSharedPreferences.editorPutString("ShortVideoFirstId", userPassword);
    }

    public static String getMyShortVideoAttentiongetFirstType() {
        return AppSharedPreferences.getString("ShortVideoFirstType", "0");
    }

    public static void setMyAttentiongetFirstType(String userPassword) {
        AppSharedPreferences.editorPutString("FirstType", userPassword);
    }

    public static String getMyAttentiongetFirstCreateTime() {
        return AppSharedPreferences.getString("FirstCreateTime", "0");
    }

    public static void setMyAttentiongetFirstCreateTime(String userPassword) {
        AppSharedPreferences.editorPutString("FirstCreateTime", userPassword);
    }

    public static void setMyShortVideoAttentiongetFirstType(String userPassword) {
        AppSharedPreferences.editorPutString("ShortVideoFirstType", userPassword);
    }

    public static String getMyShortVideoAttentiongetFirstCreateTime() {
        return AppSharedPreferences.getString("ShortVideoFirstCreateTime", "0");
    }

    public static void setMyShortVideoAttentiongetFirstCreateTime(String userPassword) {
        AppSharedPreferences.editorPutString("ShortVideoFirstCreateTime", userPassword);
    }

    /**
     * Defaults to false, so a fresh install reads as logged out; IMLoginStatus below is a separate
     * key that this setter does not touch.
     */
    public static boolean getLoginStatus() {
        return AppSharedPreferences.getBoolean("LoginStatus", false);
    }

    public static void setLoginStatus(boolean loginYesOrNo) {
        AppSharedPreferences.editorPutBoolean("LoginStatus", loginYesOrNo);
    }

    public static boolean getIMLoginStatus() {
        return AppSharedPreferences.getBoolean("IMLoginStatus", false);
    }

    public static void setIMLoginStatus(boolean loginYesOrNo) {
        AppSharedPreferences.editorPutBoolean("IMLoginStatus", loginYesOrNo);
    }

    public static String getUserInfo() {
        return AppSharedPreferences.getString("userInfo", "");
    }

    public static void setUserInfo(String userInfo) {
        AppSharedPreferences.editorPutString("userInfo", userInfo);
    }

    public static boolean getIgnorestatus() {
        return AppSharedPreferences.getBoolean("Ignorestatus", false);
    }

    public static void setIgnorestatus(boolean yesOrno) {
        AppSharedPreferences.editorPutBoolean("Ignorestatus", yesOrno);
    }

    /**
     * The page is kept as a string defaulting to "0", so any arithmetic on it needs a parse first.
     */
    public static String getRecommendPage() {
        return AppSharedPreferences.getString("recommend_page", "0");
    }

    public static void setRecommendPage(String recommend_page) {
        AppSharedPreferences.editorPutString("recommend_page", recommend_page);
    }

    /**
     * Defaults to the four-letter text "null", not a Java null; initIdArrayByOrder and initIdArray
     * compare against that exact text to tell that no queue was ever stored.
     */
    public static String getRecommendIDArray() {
        return AppSharedPreferences.getString("recommend_id_array", "null");
    }

    public static void setRecommendIDArray(String recommend_id_array) {
        AppSharedPreferences.editorPutString("recommend_id_array", recommend_id_array);
    }

    /**
     * Same "null" text default as above; getRandomRecommendIdArrayByOrder checks for it before
     * parsing.
     */
    public static String getRandomRecommendIDArray() {
        return AppSharedPreferences.getString("randomRecommend_id_array", "null");
    }

    public static void setRandomRecommendIDArray(String randomRecommendArray) {
        AppSharedPreferences.editorPutString("randomRecommend_id_array", randomRecommendArray);
    }

    /**
     * Also defaults to the text "null" rather than an empty string, so callers must test for that
     * word.
     */
    public static String getRecommendIExpirationTime() {
        return AppSharedPreferences.getString("recommend_expiration_time", "null");
    }

    public static void setRecommendExpirationTime(String recommend_id_array) {
        AppSharedPreferences.editorPutString("recommend_expiration_time", recommend_id_array);
    }

    public static String getFirstRecommendPage() {
        return AppSharedPreferences.getString("first_recommend_page", "0");
    }

    public static void setFirstRecommendPage(String recommend_page) {
        AppSharedPreferences.editorPutString("first_recommend_page", recommend_page);
    }

    public static void setRecommendImg(String recommendImg) {
        AppSharedPreferences.editorPutString("recommend_img", recommendImg);
    }

    public static String getRecommendImg() {
        return AppSharedPreferences.getString("recommend_img", "");
    }

    /**
     * Defaults to "1" when nothing is stored under rn_version.
     */
    public static String getRNversion() {
        return AppSharedPreferences.getString("rn_version", "1");
    }

    /**
     * After removal getRecommendImg falls back to "", which is what getImgId, getImgUrl and
     * getNewsType then parse.
     */
    public static void removeRecommendImg() {
        AppSharedPreferences.remove("recommend_img");
    }

    public static void setColumnDatas(String ColumnDatas) {
        AppSharedPreferences.editorPutString("ColumnDatas", ColumnDatas);
    }

    public static String getColumnDatas() {
        return AppSharedPreferences.getString("ColumnDatas", "");
    }

    public static void setNotActivatedZone(String ColumnDatas) {
        AppSharedPreferences.editorPutString("not_activated_zone", ColumnDatas);
    }

    public static String getNotActivatedZone() {
        return AppSharedPreferences.getString("not_activated_zone", "");
    }

    public static void sethaveReadVideoID(String ColumnDatas) {
        AppSharedPreferences.editorPutString("have_read_videoid", ColumnDatas);
    }

    public static String gethaveReadVideoID() {
        return AppSharedPreferences.getString("have_read_videoid", "");
    }

    /**
     * Removing the key makes getColumnDatas return "" again.
     */
    public static void removeColumnDatas() {
        AppSharedPreferences.remove("ColumnDatas");
    }

    public static void setWelcomeADDatas(String ADDatas) {
        AppSharedPreferences.editorPutString("WelcomeADDatas", ADDatas);
    }

    public static String getWelcomeADDatas() {
        return AppSharedPreferences.getString("WelcomeADDatas", "");
    }

    public static void setisDownloadADDatas(boolean yesOrNo) {
        AppSharedPreferences.editorPutBoolean("is_Download_WelcomeADDatas", yesOrNo);
    }

    /**
     * Defaults to false, so the welcome ad data counts as not downloaded until the setter stores
     * true.
     */
    public static boolean getisDownloadADDatas() {
        return AppSharedPreferences.getBoolean("is_Download_WelcomeADDatas", false);
    }

    public static void setIsOpenvVoice(boolean yesOrNo) {
        AppSharedPreferences.editorPutBoolean("IsOpenVoice", yesOrNo);
    }

    /**
     * Voice and flow both default to true, so they read as on until explicitly set to false.
     */
    public static boolean getIsOpenVoice() {
        return AppSharedPreferences.getBoolean("IsOpenVoice", true);
    }

    public static void setIsOpenvFlow(boolean yesOrNo) {
        AppSharedPreferences.editorPutBoolean("IsOpenFlow", yesOrNo);
    }

    public static boolean getIsOpenFlow() {
        return AppSharedPreferences.getBoolean("IsOpenFlow", true);
    }

    public static void setIsOpenGejiOnceGuide(boolean yesOrNo) {
        AppSharedPreferences.editorPutBoolean("IsOpenGejiOnceGuide", yesOrNo);
    }

    public static boolean getIsOpenGejiOnceGuide() {
        return AppSharedPreferences.getBoolean("IsOpenGejiOnceGuide", true);
    }

    /**
     * Reads true on first launch and keeps reading true until setOpenAppFlag(false) is called.
     */
    public static boolean getOpenAppFlag() {
        return AppSharedPreferences.getBoolean("is_the_first_time_open_app", true);
    }

    public static void setOpenAppFlag(boolean yesOrNo) {
        AppSharedPreferences.editorPutBoolean("is_the_first_time_open_app", yesOrNo);
    }

    public static boolean getOpenVoteGuidePop() {
        return AppSharedPreferences.getBoolean("OpenVoteGuidePop", true);
    }

    public static void setOpenVoteGuidePop(boolean yesOrNo) {
        AppSharedPreferences.editorPutBoolean("OpenVoteGuidePop", yesOrNo);
    }

    /**
     * Stores the list in its own preferences file "ingoreList" as Status_size plus one Status_i
     * entry per element; for [5, 7] it writes Status_size=2, Status_0=5, Status_1=7.
     */
    public static boolean saveArray(ArrayList<Integer> list, Context context) {
        SharedPreferences sp = context.getSharedPreferences("ingoreList", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEdit1 = sp.edit();
        // Saving a shorter list leaves higher Status_i entries in the file, but loadArray reads
        // only up to Status_size, so saving [9] after [5, 7] loads back as [9].
        mEdit1.putInt("Status_size", list.size());
        for (int i = 0; i < list.size(); i++) {
            mEdit1.remove("Status_" + i);
            int status = list.get(i);
            mEdit1.putInt("Status_" + i, status);
        }
        // commit writes synchronously and returns whether the write succeeded, which becomes this
        // method's result.
        return mEdit1.commit();
    }

    /**
     * 获取保存list的方法
     * 传入一个List来保存数据，传入上下文
     */
    public static ArrayList<Integer> loadArray(ArrayList<Integer> list, Context context) {
        // The caller's list is cleared and refilled in place; list1 is the same object, so the
        // returned list and the argument are identical.
        SharedPreferences mSharedPreference1 = context.getSharedPreferences("ingoreList", Context.MODE_PRIVATE);
        list.clear();
        ArrayList<Integer> list1 = list;
        // With no saved size the count is 0 and the result is an empty list.
        int size = mSharedPreference1.getInt("Status_size", 0);
        for (int i = 0; i < size; i++) {
            // An index missing from the file reads as 0 instead of failing.
            int status = mSharedPreference1.getInt("Status_" + i, 0);
            list.add(status);
        }
        return list1;
    }

    /**
     * Pops the first id from the randomRecommend queue and writes the rest back, so repeated calls
     * walk the queue in stored order; a stored ["a","b","c"] returns "a" and leaves ["b","c"].
     */
    public static String getRandomRecommendIdArrayByOrder() {
        String firstId = null;
        try {
            // The default text "null" means no queue exists, and the result is "" rather than a
            // Java null.
            if (getRandomRecommendIDArray().equals("null")) {
                return "";
            } else {
                MLogger.v("id串--本地缓存的id串1111111:" + getRandomRecommendIDArray());
                // 本地缓存的id串不为null就取id串
                ArrayList<String> idArrayList = JsonUtils
                        .getStringArrayList(getRandomRecommendIDArray());
                // Once the queue is drained the stored value is "[]", not "null", so this check is
                // what keeps later calls returning "".
                if (idArrayList.isEmpty()) {
                    return "";
                }
                // 获取第一条数据的id
                firstId = idArrayList.get(0).toString();
                MLogger.v("id串--得到的ids--:" + firstId);
                // Dropping the returned id before saving is what stops the same id from coming
                // back on the next call.
                idArrayList.remove(0);
                // 移除掉已查询过的id
                MLogger.v("id串--移除后的idArrayList--:" + idArrayList.toString());
                // The remainder is copied into a fresh JSONArray so it is stored as JSON text that
                // JsonUtils.getStringArrayList can read on the next call.
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < idArrayList.size(); i++) {
                    jsonArray.put(idArrayList.get(i).toString());
                }
                MLogger.v("id串--jsonArray--:" + jsonArray.toString());
                // The queue is rewritten on every successful pop, so the value read at entry is
                // stale once this runs.
                setRandomRecommendIDArray(jsonArray.toString());
                MLogger.v("id串--本地缓存的id串2222222:" + getRandomRecommendIDArray());
            }
            return firstId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If an exception is thrown before firstId is assigned, the caller gets null; if it is
        // thrown after, the popped id is still returned.
        return firstId;
    }

    /**
     * Same pop-the-head logic as getRandomRecommendIdArrayByOrder but on the recommend_id_array
     * key, and a missing queue yields null instead of "".
     */
    public static String initIdArrayByOrder() {
        String firstId = null;
        try {
            if (getRecommendIDArray().equals("null")) {
                return null;
            } else {
                MLogger.v("id串--本地缓存的id串1111111:" + getRecommendIDArray());
                // 本地缓存的id串不为null就取id串
                ArrayList<String> idArrayList = JsonUtils
                        .getStringArrayList(getRecommendIDArray());
                // The index is fixed at 0, which makes this the in-order twin of initIdArray.
                int random = 0;
                // An empty stored queue makes get(0) throw; the catch below turns that into a null
                // result and the stored "[]" is left unchanged.
                String ids = idArrayList.get(random).toString();
                firstId = ids;
                MLogger.v("id串--得到的ids--:" + ids);
                idArrayList.remove(random);
                // 移除掉已查询过的id
                MLogger.v("id串--移除后的idArrayList--:" + idArrayList.toString());
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < idArrayList.size(); i++) {
                    jsonArray.put(idArrayList.get(i).toString());
                }
                MLogger.v("id串--jsonArray--:" + jsonArray.toString());
                setRecommendIDArray(jsonArray.toString());
                MLogger.v("id串--本地缓存的id串2222222:" + getRecommendIDArray());
            }
            return firstId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return firstId;
    }

    /**
     * Takes one id at a random position from recommend_id_array, removes it and saves the rest, so
     * each stored id is handed out once until the queue is replaced.
     */
    public static String initIdArray() {
        String firstId = null;
        try {
            if (getRecommendIDArray().equals("null")) {
                return null;
            } else {
                MLogger.v("id串--本地缓存的id串1111111:" + getRecommendIDArray());
                // 本地缓存的id串不为null就取id串
                ArrayList<String> idArrayList = JsonUtils
                        .getStringArrayList(getRecommendIDArray());
                // Math.random() is in [0, 1), so the index is always below the size; with 4 ids
                // and a draw of 0.6 the index is (int) 2.4 = 2.
                int random = (int) ((Math.random()) * idArrayList.size());
                // With an empty queue the index is 0 and get throws, so the method returns null
                // through the catch.
                String ids = idArrayList.get(random).toString();
                firstId = ids;
                MLogger.v("id串--得到的ids--:" + ids);
                idArrayList.remove(random);
                // 移除掉已查询过的id
                MLogger.v("id串--移除后的idArrayList--:" + idArrayList.toString());
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < idArrayList.size(); i++) {
                    jsonArray.put(idArrayList.get(i).toString());
                }
                MLogger.v("id串--jsonArray--:" + jsonArray.toString());
                setRecommendIDArray(jsonArray.toString());
                MLogger.v("id串--本地缓存的id串2222222:" + getRecommendIDArray());
            }
            return firstId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return firstId;
    }

    /**
     * 插入推荐文章热拍数据
     */
    public static void insertRecommendData(ArrayList<JSONObject> array) {
        // Each object becomes one NewsListEntity; the try sits inside the loop, so an object
        // missing any of the eight keys is skipped and the rest are still inserted.
        for (int i = 0; i < array.size(); i++) {
            NewsListEntity newsListEntity = new NewsListEntity();
            try {
                newsListEntity.setAbstractUrl(array.get(i).getString("abstract"));
                newsListEntity.setAuthor(array.get(i).getString("author"));
                newsListEntity.setCategoryId(array.get(i).getString("categoryId"));
                newsListEntity.setId(array.get(i).getString("id"));
                newsListEntity.setNewsTitle(array.get(i).getString("title"));
                newsListEntity.setThumb(array.get(i).getString("thumb"));
                newsListEntity.setTicketCount(array.get(i).getString("ticketCount"));
                newsListEntity.setViewCount(array.get(i).getString("viewCount"));
                // The recommend list passes 1003 to addNewsList, while insertNewestData passes
                // 1002 for the same fields.
                TableService.addNewsList(newsListEntity, 1003);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 插入最新文章热拍数据
     */
    public static void insertNewestData(ArrayList<JSONObject> array) {
        // Same mapping and per-item skipping as insertRecommendData; only the number passed to
        // addNewsList differs.
        for (int i = 0; i < array.size(); i++) {
            NewsListEntity newsListEntity = new NewsListEntity();
            try {
                newsListEntity.setAbstractUrl(array.get(i).getString("abstract"));
                newsListEntity.setAuthor(array.get(i).getString("author"));
                newsListEntity.setCategoryId(array.get(i).getString("categoryId"));
                newsListEntity.setId(array.get(i).getString("id"));
                newsListEntity.setNewsTitle(array.get(i).getString("title"));
                newsListEntity.setThumb(array.get(i).getString("thumb"));
                newsListEntity.setTicketCount(array.get(i).getString("ticketCount"));
                newsListEntity.setViewCount(array.get(i).getString("viewCount"));
                TableService.addNewsList(newsListEntity, 1002);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps each object to a MyAttentionEntity; all twelve keys must be present, since any
     * getString on a missing key throws and drops that item only.
     */
    public static void insertMyAttentionAData(ArrayList<JSONObject> array) {
        for (int i = 0; i < array.size(); i++) {
            MyAttentionEntity myAttention = new MyAttentionEntity();
            try {
                myAttention.setId(array.get(i).getString("id"));
                myAttention.setType(array.get(i).getString("type"));
                myAttention.setCreateTime(array.get(i).getString("createTime"));
                myAttention.setTitle(array.get(i).getString("title"));
                myAttention.setThumb(array.get(i).getString("thumb"));
                myAttention.setObjectType(array.get(i).getString("objectType"));
                myAttention.setDes(array.get(i).getString("des"));
                myAttention.setNumber(array.get(i).getString("number"));
                myAttention.setViewCount(array.get(i).getString("viewCount"));
                myAttention.setUserId(array.get(i).getString("userId"));
                myAttention.setNickname(array.get(i).getString("nickname"));
                myAttention.setImg(array.get(i).getString("img"));
                // Only rows that parsed completely reach TableService.addMyAttention.
                TableService.addMyAttention(myAttention);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same twelve-field mapping as insertMyAttentionAData, but rows go to addMyShortVideoAttention
     * instead.
     */
    public static void insertMyShortVideoAttentionAData(ArrayList<JSONObject> array) {
        for (int i = 0; i < array.size(); i++) {
            MyAttentionEntity myAttention = new MyAttentionEntity();
            try {
                myAttention.setId(array.get(i).getString("id"));
                myAttention.setType(array.get(i).getString("type"));
                myAttention.setCreateTime(array.get(i).getString("createTime"));
                myAttention.setTitle(array.get(i).getString("title"));
                myAttention.setThumb(array.get(i).getString("thumb"));
                myAttention.setObjectType(array.get(i).getString("objectType"));
                myAttention.setDes(array.get(i).getString("des"));
                myAttention.setNumber(array.get(i).getString("number"));
                myAttention.setViewCount(array.get(i).getString("viewCount"));
                myAttention.setUserId(array.get(i).getString("userId"));
                myAttention.setNickname(array.get(i).getString("nickname"));
                myAttention.setImg(array.get(i).getString("img"));
                TableService.addMyShortVideoAttention(myAttention);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses the cached recommend_img JSON under data.list on every call and returns objectId of
     * the entry at position.
     */
    public static String getImgId(int position) {
        ArrayList<JSONObject> array = JsonUtils
                .getJSONArrayListByResult(getRecommendImg(), "data",
                        "list");
        String objectId = null;
        try {
            // A missing objectId key is caught and gives null; a position outside the list is not
            // caught here and reaches the caller.
            objectId = array.get(position).get("objectId").toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return objectId;
    }

    /**
     * Same parse as getImgId, returning the entry's url, or null when that key is missing.
     */
    public static String getImgUrl(int position) {
        ArrayList<JSONObject> array = JsonUtils
                .getJSONArrayListByResult(getRecommendImg(), "data",
                        "list");
        String imgUrl = null;
        try {
            imgUrl = array.get(position).get("url").toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return imgUrl;
    }

    /**
     * Same parse again, returning jumpType as a string, or null when that key is missing.
     */
    public static String getNewsType(int position) {
        ArrayList<JSONObject> array = JsonUtils
                .getJSONArrayListByResult(getRecommendImg(), "data",
                        "list");
        String type = null;
        try {
            type = array.get(position).get("jumpType").toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return type;
    }

    /**
     * Turns tips into JSON objects with isSelected, logoPath, name, and id taken from the
     * partition id, the shape getZoneList reads back.
     */
    public static ArrayList<JSONObject> getTipsList(List<Tip> list) {
        ArrayList<JSONObject> array = new ArrayList<JSONObject>();
        try {
            for (int i = 0; i < list.size(); i++) {
                // Each Tip is cast to SimpleTitleTip, so a list holding any other Tip type throws
                // a ClassCastException that this method does not catch.
                SimpleTitleTip simpleTitleTip = (SimpleTitleTip) list.get(i);
                JSONObject object = new JSONObject();
                object.put("isSelected", simpleTitleTip.getIsSelected());
                object.put("logoPath", simpleTitleTip.getLogoPath());
                object.put("name", simpleTitleTip.getName());
                object.put("id", simpleTitleTip.getPartitionId());
                array.add(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * Inverse of getTipsList: rebuilds SimpleTitleTip objects from the isSelected, logoPath, name
     * and id keys.
     */
    public static List<Tip> getZoneList(ArrayList<JSONObject> array) {
        List<Tip> list = new ArrayList<Tip>();
        try {
            for (int i = 0; i < array.size(); i++) {
                SimpleTitleTip tip = new SimpleTitleTip();
                // The tip id is the position in the array, not a stored value, so reordering the
                // JSON renumbers the tips.
                tip.setId(i);
                tip.setIsSelected(array.get(i).getString("isSelected"));
                tip.setLogoPath(array.get(i).getString("logoPath"));
                tip.setName(array.get(i).getString("name"));
                // The JSON id goes back into the partition id, matching how getTipsList wrote it.
                tip.setPartitionId(array.get(i).getString("id"));
                list.add(tip);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

}
