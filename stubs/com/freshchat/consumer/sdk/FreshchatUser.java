// Stand-in for the Freshchat SDK's FreshchatUser (com.freshchat.consumer.sdk), which no registry
// here serves: the user's details Freshchat keeps.
package com.freshchat.consumer.sdk;

public class FreshchatUser {
    private String firstName;
    private String email;

    public String getFirstName() {
        return firstName;
    }

    public FreshchatUser setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public FreshchatUser setEmail(String email) {
        this.email = email;
        return this;
    }
}
