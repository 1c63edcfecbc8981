package co.solvotia.uTordaNex.nsp.network;

import androidx.annotation.Keep;

/**
 * One entry of a message: the tag (a MessageTags key) and its value, as sendErrorHandle and
 * sendSubscriptionHandle take them.
 */

@Keep
public class MessageContainer {

    private final String tag;
    private final String value;

    public MessageContainer(String tag, String value) {
        this.tag = tag;
        this.value = value;
    }

    public String getTag() {
        return tag;
    }

    public String getValue() {
        return value;
    }
}
