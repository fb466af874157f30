/*
 * Wraps two private SharedPreferences files: "nationalservice" holds strings and one int under
 * fixed or caller-given keys, while "login" holds only the user object, Java-serialized and
 * Base64-encoded. Each method reopens its file through the stored context, and every write ends
 * with commit, which writes synchronously and whose result is ignored. Fixed-key helpers and
 * saveString/getString share one key space, so they can read and overwrite each other's values.
 * clear() and deleteUserInfo each touch only one of the two files.
 */
package com.qm.ns.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qm.ns.bean.ServiceFormworkVo;
import com.qm.ns.bean.UserInfoVo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.binary.Base64;

/**
 * 主业务SharedPreferences管理类
 *
 */
public class SharedPreferencesService {

    /**
     * Used to open both preference files on every call; the instance keeps it for its whole life.
     */
    private Context context;
    /**
     * File for every plain key, including those written by saveString and removed by
     * deleteUserInfo.
     */
    private static final String NATIONAL_SERVICE = "nationalservice";
    /**
     * File holding the Base64 user record written by saveUserInfo.
     */
    private String LOGIN = "login";

    public SharedPreferencesService(Context context) {
        this.context = context;
    }


    /**
     * 保存服务模块模板数据(json)
     *
     * @param json
     */
    public void savaHomeFormworkList(String json) {
        SharedPreferences sp = context.getSharedPreferences(NATIONAL_SERVICE, context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit(); //获取编辑器
        edit.putString("serviceFormworkList", json);
        edit.commit();//提交修改
    }

    /**
     * 获取服务模块模板数据
     *
     * @return
     */
    public List<ServiceFormworkVo> getServiceFormworkList() {
        SharedPreferences sp = context.getSharedPreferences(NATIONAL_SERVICE, context.MODE_PRIVATE);
        Gson gson = new Gson();
        // A missing key gives null, and Gson returns null for null input, so before any save the
        // caller gets null rather than an empty list.
        String formworkJson = sp.getString("serviceFormworkList", null);
        return gson.fromJson(formworkJson, new TypeToken<ArrayList<ServiceFormworkVo>>() {
        }.getType());
    }

    /**
     * 保存用户数据,如果本地代码存放用户信息需要加密
     *
     * @param username 用户名
     */
    public void saveLoginMsg(String username) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                NATIONAL_SERVICE, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Same file and key that saveString("username", ...) writes, so either call overwrites the
        // other.
        editor.putString("username", username);
        editor.commit();
    }

    /**
     * 获取数据
     *
     * @return 用户名
     */
    public String getLoginMsg() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                NATIONAL_SERVICE, context.MODE_PRIVATE);

        // The String getters here return "" for a missing key, not null.
        return sharedPreferences.getString("username", "");

    }

    /**
     * 保存UID
     *
     * @param uid 用户的uid
     */
    public void saveLoginUid(String uid) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                NATIONAL_SERVICE, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("uid", uid);
        editor.commit();
    }

    /**
     * 获取用户的uid
     *
     * @return uid
     */
    public String getLoginUid() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                NATIONAL_SERVICE, context.MODE_PRIVATE);
        return sharedPreferences.getString("uid", "");
    }

    /**
     * 保存用户发布信息的标题
     *
     * @param title 用户发布信息的标题
     */
    public void saveReleaseMsgTitle(String title) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                NATIONAL_SERVICE, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("release_msg_title", title);
        editor.commit();
    }

    /**
     * 获取用户发布信息的标题
     *
     * @return 用户发布信息的标题
     */
    public String getReleaseMsgTitle() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                NATIONAL_SERVICE, context.MODE_PRIVATE);
        return sharedPreferences.getString("release_msg_title", "");
    }

    /**
     * 保存用户发布信息的地址
     * @param address
     */
    public void saveReleaseMsgAddress(String address) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                NATIONAL_SERVICE, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("release_msg_address", address);
        editor.commit();
    }

    /**
     * 获取用户发布信息的地址
     * @return
     */
    public String getReleaseMsgAddress() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                NATIONAL_SERVICE, context.MODE_PRIVATE);
        return sharedPreferences.getString("release_msg_address", "");
    }

    /**
     * 保存用户发布信息的描述
     * @param des
     */
    public void saveReleaseMsgDes(String des) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                NATIONAL_SERVICE, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("release_msg_des", des);
        editor.commit();
    }

    /**
     * 获取用户发布信息的描述
     * @return
     */
    public String getReleaseMsgDes() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                NATIONAL_SERVICE, context.MODE_PRIVATE);
        return sharedPreferences.getString("release_msg_des", "");
    }

    /**
     * 保存字符串数据
     *
     * @param key  要保存数据的键
     * @param word 要保存的是什么数据
     */
    public void saveString(String key, String word) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                NATIONAL_SERVICE, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, word);
        editor.commit();
    }

    /**
     * 获取保存的字符串数据
     *
     * @param key 保存数据的键
     * @return saved_str 返回保存的值
     */
    public String getString(String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                NATIONAL_SERVICE, context.MODE_PRIVATE);
        // Reads any key in nationalservice, so getString("uid") returns the same value as
        // getLoginUid().
        return sharedPreferences.getString(key, "");
    }

    /**
     * 删除某个用户的数据
     *
     * @param keyWord
     */
    public void deleteUserInfo(String keyWord) {
        SharedPreferences sp = context.getSharedPreferences(
                NATIONAL_SERVICE, context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // Removes the key from nationalservice only; the serialized user in the login file is left
        // untouched, and a key that is absent leaves the file unchanged.
        edit.remove(keyWord);
        edit.commit();

    }

    /**
     * 保存视频是否播放
     *
     * @param videoStatus
     */
    public void savePlayVideoStatus(int videoStatus) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                NATIONAL_SERVICE, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("videostatus", videoStatus);
        editor.commit();
    }

    /**
     * 获取视屏是否播放的参数
     *
     * @return
     */
    public int getPlayVideoStatus() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                NATIONAL_SERVICE, context.MODE_PRIVATE);
        // Returns 0 when no status was ever saved, so a stored 0 cannot be told apart from no
        // save.
        return sharedPreferences.getInt("videostatus", 0);
    }

    /**
     * 保存极光推送的别名
     *
     * @param alias
     */
    public void saveJpushAlias(String alias) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                NATIONAL_SERVICE, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The alias is stored under its own value prefixed with "alias": saving "abc" writes key
        // "aliasabc" with value "abc".
        editor.putString("alias" + alias, alias);
        editor.commit();
    }

    /**
     * Returns the alias passed in if it was saved earlier and an empty string otherwise, so the
     * result works as a check for whether that alias was recorded.
     */
    public String getJpushAlias(String alias) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                NATIONAL_SERVICE, context.MODE_PRIVATE);
        return sharedPreferences.getString("alias" + alias, "");
    }

    /**
     * 序列化并Base64编码保存用户信息
     *
     * @param userinfovo
     */
    public void saveUserInfo(UserInfoVo userinfovo) {
        SharedPreferences sharedPreferences = getLoginSharedPreferences();
        //1.将对象序列化
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // If UserInfoVo or any object it holds is not serializable, writeObject throws an
            // IOException, which is printed, and nothing is stored.
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(userinfovo);
            // Base64 turns the serialized bytes into text because the preferences file stores
            // strings, not raw bytes.
            String userinfoBase64 = new String(Base64.encodeBase64(baos.toByteArray()));//base64编码
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("userinfo", userinfoBase64);
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 读取并解码保存的用户信息
     *
     * @return
     */
    public UserInfoVo getUserInfo() {
        UserInfoVo vo = null;
        // Reads from the login file, the same one saveUserInfo writes and clear() empties.
        String userinfo = getLoginSharedPreferences().getString("userinfo", null);

        // Null is returned for a missing or empty entry, and also when the stream cannot be read
        // or the class is not found.
        if (userinfo != null && !userinfo.equals("")) {
            //将String转为byte[] 并使用Base64解码
            byte[] userinfoBytes = Base64.decodeBase64(userinfo.getBytes());
            //恢复对象
            ByteArrayInputStream bais = new ByteArrayInputStream(userinfoBytes);
            try {
                ObjectInputStream ois = new ObjectInputStream(bais);
                try {
                    // If the stored bytes no longer match the UserInfoVo class, readObject throws
                    // an IOException caught below and vo stays null.
                    vo = (UserInfoVo) ois.readObject();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }


        }
        return vo;
    }


    private SharedPreferences getLoginSharedPreferences() {
        return context.getSharedPreferences(LOGIN, context.MODE_PRIVATE);
    }

    public void save() {

    }

    /**
     * 清除信息
     */
    public void clear() {
        // Clearing the login file removes the user record, so a later getUserInfo returns null,
        // while username, uid and the other nationalservice keys remain.
        SharedPreferences sharedPreferences = getLoginSharedPreferences();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }


}
