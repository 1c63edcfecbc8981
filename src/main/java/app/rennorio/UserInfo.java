/*
 * Gson model of a user's name, age, gender and email, stored under the m-prefixed serialized
 * names.
 */
package app.rennorio;

import com.google.gson.annotations.SerializedName;

public class UserInfo {

    @SerializedName("mAge")
    private int age;
    @SerializedName("mGender")
    private String gender;
    @SerializedName("mEmail")
    private String email;
    @SerializedName("mName")
    private String name;

    /**
     * Defaults are empty strings and age 0.
     */
    public UserInfo() {
        this("", 0, "", "");
    }

    /**
     * The empty-string assignments are overwritten at once, so each field ends up exactly as
     * passed, null included.
     */
    public UserInfo(String name, int age, String gender, String email) {
        this.name = "";
        this.gender = "";
        this.email = "";

        this.name = name;
        this.age = age;
        this.gender = gender;
        this.email = email;
    }

    public final int getAge() {
        return this.age;
    }

    public final String getEmail() {
        return this.email;
    }

    public final String getGender() {
        return this.gender;
    }

    public final String getName() {
        return this.name;
    }
}
