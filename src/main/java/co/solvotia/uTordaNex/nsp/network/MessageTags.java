/*
 * Holds the string keys and action values that NetworkBridge writes into outgoing JSON messages,
 * plus a set of integer codes. Each sender stores one of the ACTION* strings under the ACTION key,
 * and sendToNsp then adds the UNIQUEID, VERSIONCODE, VERSIONNAME, TIMESTAMP and TYPESEND keys to
 * every message. The strings are what actually travels, so changing a value changes the message
 * format, while renaming a constant changes only the Java side. @Keep stops the class from being
 * removed or renamed when the build shrinks code.
 */
package co.solvotia.uTordaNex.nsp.network;

import androidx.annotation.Keep;

/**
 * This class represents Message Tags for sending messages.
 */

@Keep
public class MessageTags {

    //MESSAGE
    public final static String ACTION = "action";
    /**
     * sendEvent, both push notification senders and sendTokenFirebase put 0 under this key. The
     * other senders leave it out.
     */
    public final static String ELAPSEDTIME = "elapsedtime";
    public final static String CATEGORY = "category";
    public final static String EVENTCODE = "eventcode";
    public final static String TAG = "tag";

    public final static String MESSAGEMESSAGE = "messagemessage";
    public final static String MESSAGETYPE = "messagetype";
    public final static String MESSAGENAME = "messagename";
    public final static String MESSAGEEMAIL = "messageemail";

    //EVENT
    public final static String EVENTDETAILS = "eventdetails";
    public final static String TYPESEND = "typesend";
    public final static String TIMESTAMP = "timestamp";

    //ACTION
    public final static String ACTIONMESSAGE = "message";
    public final static String ACTIONEVENT = "event";
    public final static String ACTIONSCREEN = "screen";
    public final static String ACTIONPUSHNOTIFICATIONDELIVERY = "pushnotificationdelivery";
    public final static String ACTIONPUSHNOTIFICATIONOPEN = "pushnotificationopen";
    public final static String ACTIONEVENTSCREEN = "eventscreen";
    public final static String ACTIONINITIALIZEDPARAMS = "initializedparams";
    public final static String ACTIONCOMPLETEINTELLITEST = "completeintellitest";
    public final static String ACTIONGETINTELLITEST = "getintellitest";
    public final static String ACTIONVERSION = "version";
    public final static String ACTIONDEVICE = "device";
    public final static String ACTIONFIRSTREGISTER = "firstregister";
    public final static String ACTIONAUDIOMETRY = "rennorio";
    public final static String ACTIONEDITPROFILE = "editprofile";
    public final static String ACTIONCHECKTEST = "checktest";
    public final static String ACTIONERROR = "errorevent";
    /**
     * A success response with this action stores the licence flags and expiration in BasePrefs and
     * posts what code 27. A subscription success triggers this action again through
     * sendCheckLicense.
     */
    public final static String ACTIONACTIVATION = "checklicense";
    public final static String ACTIONCHECKVERSIONSUPPORT = "checkversionsupport";
    /**
     * Holds the same string as the TOKENFIREBASE key further down. The two differ only in how they
     * are used: this one as an ACTION value, the other as a field key.
     */
    public final static String ACTIONTOKENFIREBASE = "tokenfirebase";
    public final static String ACTIONPERFORMANCE = "performance";
    /**
     * The only action that NetworkBridge sends with batch set to false. It is also the only action
     * whose failure response is acted on, by posting what code 33.
     */
    public final static String ACTIONPROMOTIONALCODE = "promotionalcode";
    public final static String ACTIONSUBSCRIPTION = "subscription";
    public final static String ACTIONPROGRAM = "program";



    //SCREEN
    public final static String SCREEN = "screenscreen";

    //ERROR
    public final static String ERROR_CLASS_NAME = "errorclassname";
    public final static String ERROR_METHOD_NAME = "errormethodname";
    public final static String ERROR_TYPE = "errortype";
    public final static String ERROR_MESSAGE = "errormessage";
    public final static String ERROR_LINE = "errorline";
    public final static String ERROR_FULL_CLASS_NAME = "errorfullclassname";

    //PUSH NOTIFICATION
    public final static String ANDROIDVERSION = "androidversion";
    public final static String ANDROIDSDK = "androidsdk";
    public final static String NETCOUNTRYISO = "netcountryiso";
    public final static String NETOPERNAME = "netopername";
    public final static String SIMCOUNTRYISO = "simcountryiso";
    public final static String SIMOPERNAME = "simopername";
    public final static String SIMSTATE = "simstate";
    public final static String SIMSERIALNUM = "simserialnum";
    public final static String SIMSUSCRIB = "simsuscrib";
    public final static String EMAIL = "email";
    public final static String PUSHID = "pushid";

    //PROFILE
    public final static String PROFILECODE = "profilecode";
    public final static String PROFILEACTION = "profileaction";
    public final static String PROFILEINTERFAZ = "profileinterfaz";
    public final static String PROFILEFITTINGMETHOD = "profilefittingmethod";
    public final static String PROFILEVOLUMELEFT = "profilevolumeleft";
    public final static String PROFILEVOLUMERIGHT = "profilevolumeright";
    public final static String PROFILEEQLOW = "profileeqlow";
    public final static String PROFILEEQMID = "profileeqmid";
    public final static String PROFILEEQHIGH = "profileeqhigh";
    public final static String PROFILEEQLOWDEFAULT = "profileeqlowdefault";
    public final static String PROFILEEQMIDDEFAULT = "profileeqmiddefault";
    public final static String PROFILEEQHIGHDEFAULT = "profileeqhighdefault";

    //DEVICE
    public final static String UNIQUEID = "uniqueid";
    public final static String DEVICEID = "deviceid";
    public final static String MANUFACTURER = "manufacturer";
    public final static String MODEL = "model";
    public final static String MARKETNAME = "marketname";
    public final static String WIDTHPIXELS = "widthpixels";
    public final static String HEIGHTPIXELS = "heightpixels";
    public final static String DENSITYDPI = "densitydpi";
    public final static String DIAGINCHES = "diaginches";
    public final static String LANGUAGE = "language";
    public final static String COUNTRY = "country";
    public final static String TIMEZONE = "timezone";

    //RENNORIO
    public final static String USERNAME = "username";
    public final static String AUDIOMETRYUSERSEMAIL = "audiometryusersemail";
    /**
     * Seven l-prefixed keys and seven r-prefixed keys share the same numeric suffixes, 125 through
     * 8000. Adding a suffix means adding one key to each set.
     */
    public final static String L125 = "l125";
    public final static String L250 = "l250";
    public final static String L500 = "l500";
    public final static String L1000 = "l1000";
    public final static String L2000 = "l2000";
    public final static String L4000 = "l4000";
    public final static String L8000 = "l8000";
    public final static String R125 = "r125";
    public final static String R250 = "r250";
    public final static String R500 = "r500";
    public final static String R1000 = "r1000";
    public final static String R2000 = "r2000";
    public final static String R4000 = "r4000";
    public final static String R8000 = "r8000";
    public final static String GENDER = "gender";
    public final static String YEAR = "year";
    public final static String AUDIOMETRYTYPE = "audiometrytype";

    //VERSION
    public final static String VERSIONCODE = "versioncode";
    public final static String VERSIONNAME = "versionname";

    public final static String TOKENFIREBASE = "tokenfirebase";

    //SPAM
    public final static String SPAM = "spam";

    //PERCENTAGE

    public final static String PERCENTAGE = "percentage";

    //CODE
    public final static String CODE = "code";

    /**
     * Distinct from ACTION ("action"). Writing under this key leaves the message kind unchanged.
     */
    public final static String ACTIONACTION = "actionaction";

    public final static String SURVEY_EVENT_OBJECT = "surveyeventobject";

    /**
     * These four values carry no section prefix. Each one is still distinct from every other
     * string key in this class, for example "time" and "timestamp", or "token" and
     * "tokenfirebase".
     */
    public static final String SUBSCRIPTION_ORDERID = "orderid";
    public static final String SUBSCRIPTION_PRODUCTID = "productid";
    public static final String SUBSCRIPTION_TIME = "time";
    public static final String SUBSCRIPTION_TOKEN = "token";

    //SERVER MESSAGES RELATED CONSTANTS
    public static final int SERVER_TEST_RENNORIO = 1;
    public static final int SERVER_UMEDIA_TIME = 5;
    public static final int SERVER_LOGIN = 6;
    public static final int SERVER_UAWAY_STOP = 7;
    public static final int SERVER_UAWAY_TIME_THRESHOLD = 8;
    public static final int SERVER_APP_VERSION = 9;
    public static final int SERVER_TEST_SETUP_SCREEN = 20;
    public static final int SERVER_TEST_SCREEN = 21;
    public static final int SERVER_FIRST_REGISTRATION_SCREEN = 22;
    public static final int SERVER_AUDIOGRAM_SCREEN = 23;
    public static final int SERVER_UAWAY_SCREEN = 24;
    public static final int SERVER_UMEDIA_SCREEN = 25;
    public static final int SERVER_DISCONNECTED_HEADPHONES = 27;
    public static final int SERVER_INFOGRAPHY_SECOND_SLIDE = 28;
    public static final int SERVER_STORAGE_PERMISSION_CODE = 29;
    public static final int SERVER_MICROPHONE_PERMISSION_CODE = 30;
    public static final int SERVER_PROFILE_SCREEN =33;
    public static final int SERVER_ADVICE_SCREEN = 36;
    public static final int SERVER_ADVICE_INTELLITEST_SCREEN = 37;
    public static final int SERVER_INTELLITEST_SCREEN = 38;
    public static final int SERVER_INTELLITEST_RESULT_SCREEN = 39;
    public static final int SERVER_EDIT_EMAIL = 40;
    public static final int SERVER_EDIT_GENDER = 41;
    public static final int SERVER_EDIT_AGE = 42;
    public static final int SERVER_EDIT_USERNAME = 43;

}
