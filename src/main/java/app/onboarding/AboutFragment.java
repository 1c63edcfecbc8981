/*
 * Builds the About screen. onCreateView logs the screen, asks NetworkBridge to check status and
 * flush queued messages, then inflates the layout and passes it to setupViews. setupViews styles
 * the toolbar and labels with asset fonts, shows the installed version name and wires five click
 * handlers, each logging a tap before acting. Two handlers open addresses from string resources.
 * The three share buttons send the same message and link to WhatsApp, Twitter or Facebook,
 * preferring the installed app and otherwise showing a toast or opening a web page. Problems are
 * reported through NetworkBridge.sendErrorHandle with details from the stack trace.
 */
package app.onboarding;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import co.solvotia.uTordaNex.nsp.network.MessageContainer;
import co.solvotia.uTordaNex.nsp.network.MessageTags;
import co.solvotia.uTordaNex.nsp.network.NetworkBridge;

import com.solvotia.usound.R;
import com.solvotia.usound.analytic.AnalyticsTracker;
import com.solvotia.usound.utility.ToolbarHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class AboutFragment extends Fragment
{
    /**
     * Form-encodes a value for a URL query in UTF-8, as URLEncoder does: spaces become plus signs
     * and reserved characters become percent escapes, so "a b&c" comes back as "a+b%26c". The
     * checked exception is rethrown unchecked, so callers need no try block.
     */
    public static String encodeUrl(String url)
    {
        {
            try
            {
                return URLEncoder.encode(url, "UTF-8");
            }
            catch (UnsupportedEncodingException e)
            {
                Log.d("urlEncode", "UTF-8 should always be supported", e);
                throw new RuntimeException("URLEncoder.encode() failed for " + url);
            }
        }
    }

    /**
     * Lists every activity that accepts a plain-text ACTION_SEND and targets the first whose
     * package name contains one of the two Facebook package names, making the intent explicit so
     * no chooser appears. With no match it opens the web sharer page instead, carrying only the
     * link.
     */
    public static void shareOnFacebook(Activity activity, String textToShare, String urlToShare)
    {
        Intent facebookIntent = new Intent(Intent.ACTION_SEND);
        facebookIntent.setType("text/plain");
        boolean facebookAppFound = false;

        String textBody = textToShare + " " + urlToShare;
        // An empty list skips the loop and leads straight to the web fallback below.
        List<ResolveInfo> matches = activity.getPackageManager().queryIntentActivities(facebookIntent, 0);

        for (ResolveInfo info : matches)
        {
            // The test uses contains rather than equals, so a package name with either string
            // inside it also matches; break keeps the first match in list order.
            if (info.activityInfo.packageName.contains("com.facebook.katana") || info.activityInfo.packageName.contains("com.facebook.lite"))
            {
                facebookIntent.putExtra(Intent.EXTRA_TEXT, textBody);
                // Built from the matched activity's own package and class name, so the send goes
                // straight to that activity.
                ComponentName cn = new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
                facebookIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                facebookIntent.setComponent(cn);
                facebookAppFound = true;
                break;
            }
        }
        if (!facebookAppFound)
        {
            // urlToShare is appended as given after u=, and the text is not sent on this path; the
            // new VIEW intent is resolved by whatever handles https links.
            String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u=" + urlToShare;
            facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));
        }

        activity.startActivity(facebookIntent);
    }

    /**
     * Opens the Twitter web intent address with the given fields as query parameters, each passed
     * through encodeUrl. With text "Hi", url "page", an empty via and hashtags "a", the query
     * becomes text=Hi&url=page&hashtags=a.
     */
    private void shareOnTwitter(Activity activity, String text, String url, String via, String hashtags)
    {
        StringBuilder sb = new StringBuilder();
        // text is always sent: an empty or null value is replaced by a single space, which encodes
        // to "+".
        sb.append("https://twitter.com/intent/tweet?text=").append(encodeUrl(TextUtils.isEmpty(text) ? " " : text));

        // Optional parameters are left out entirely when null or empty, not sent blank.
        if (!TextUtils.isEmpty(url))
            sb.append("&url=").append(encodeUrl(url));

        if (!TextUtils.isEmpty(via))
            sb.append("&via=").append(encodeUrl(via));

        if (!TextUtils.isEmpty(hashtags))
            sb.append("&hashtags=").append(encodeUrl(hashtags));

        Intent tweetIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(sb.toString()));
        String twitterPackage = "com.twitter.android";
        // When the Twitter app is present the intent is pinned to it; otherwise any app that opens
        // https links can handle it.
        if (isPackageInstalled(activity, twitterPackage)) {
            tweetIntent.setPackage(twitterPackage);
        }

        activity.startActivity(tweetIntent);
    }

    private void setupViews(View view)
    {
        // Both fonts are loaded from the app's assets on each call and reused for the labels and
        // the three buttons below.
        Typeface myTypeFaceRegular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-Regular.ttf");
        Typeface myTypeFaceSemiBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-SemiBold.ttf");

        // The toolbar and label fonts are set only while an activity is attached; otherwise the
        // problem is reported and setup continues with the share buttons.
        if (getActivity() != null)
        {
            ToolbarHelper.applyToolbarStyle(getActivity(), "color", R.color.color_white, R.color.color_primary);
            ToolbarHelper.setToolbarTitle(getActivity(), getString(R.string.about_toolbar));
            ((TextView)view.findViewById(R.id.fnva_tv_usound)).setTypeface(myTypeFaceSemiBold);
            ((TextView)view.findViewById(R.id.fnva_tv_version)).setTypeface(myTypeFaceSemiBold);
            ((TextView)view.findViewById(R.id.fnva_tv_web_usound)).setTypeface(myTypeFaceRegular);
            ((TextView)view.findViewById(R.id.fnva_tv_email_support)).setTypeface(myTypeFaceRegular);
            ((TextView)view.findViewById(R.id.fnva_tv_copyright)).setTypeface(myTypeFaceRegular);
            ((TextView)view.findViewById(R.id.fnva_tv_tyc)).setTypeface(myTypeFaceRegular);
            ((TextView)view.findViewById(R.id.fnva_tv_share)).setTypeface(myTypeFaceSemiBold);
        }
        else
        {
            String ss = Thread.currentThread().getStackTrace()[2].getClassName();
            // Keeps the part after the last dot, so "app.onboarding.AboutFragment" becomes
            // "AboutFragment"; a name without a dot stays whole, since lastIndexOf returns -1.
            ss = ss.substring(ss.lastIndexOf(".") + 1);
            // Each detail is wrapped in a MessageContainer under its MessageTags key. The class,
            // method and line come from the frame at index 2 of the current thread's stack trace.
            NetworkBridge.getInstanceHandle(getActivity()).sendErrorHandle(new MessageContainer(MessageTags.ERROR_TYPE, "NullPointerException"), new MessageContainer(MessageTags.ERROR_MESSAGE, "getActivity() returns null"), new MessageContainer(MessageTags.ERROR_FULL_CLASS_NAME, Thread.currentThread().getStackTrace()[2].getClassName()), new MessageContainer(MessageTags.ERROR_CLASS_NAME, ss), new MessageContainer(MessageTags.ERROR_METHOD_NAME, Thread.currentThread().getStackTrace()[2].getMethodName()), new MessageContainer(MessageTags.ERROR_LINE, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber())));
        }

        final Button whatsAppShareButton = (Button)view.findViewById(R.id.fnva_b_whatsapp);
        whatsAppShareButton.setTypeface(myTypeFaceRegular);

        final Button twitterShareButton = (Button)view.findViewById(R.id.fnva_b_twitter);
        twitterShareButton.setTypeface(myTypeFaceRegular);

        final Button facebookShareButton = (Button)view.findViewById(R.id.fnva_b_facebook);
        facebookShareButton.setTypeface(myTypeFaceRegular);

        try
        {
            TextView tv = (TextView)view.findViewById(R.id.fnva_tv_version);
            // Joins the label resource and the versionName from PackageManager with one space, for
            // example "Version 2.4".
            tv.setText(String.format("%s %s", getString(R.string.about_version),
                    getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName));
        }
        catch(PackageManager.NameNotFoundException nnfe)
        {
            // If the app's own package can't be found, the version label keeps its layout text.
            // The exception message is reported the same way as above and then printed.
            String ss = Thread.currentThread().getStackTrace()[2].getClassName();
            ss = ss.substring(ss.lastIndexOf(".") + 1);
            NetworkBridge.getInstanceHandle(getActivity()).sendErrorHandle(new MessageContainer(MessageTags.ERROR_TYPE, "NameNotFoundException"), new MessageContainer(MessageTags.ERROR_MESSAGE, nnfe.getMessage()), new MessageContainer(MessageTags.ERROR_FULL_CLASS_NAME, Thread.currentThread().getStackTrace()[2].getClassName()), new MessageContainer(MessageTags.ERROR_CLASS_NAME, ss), new MessageContainer(MessageTags.ERROR_METHOD_NAME, Thread.currentThread().getStackTrace()[2].getMethodName()), new MessageContainer(MessageTags.ERROR_LINE, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber())));
            nnfe.printStackTrace();
        }

        view.findViewById(R.id.fnva_tv_web_usound).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Each handler logs its tap under AboutScreen before starting the action, so the
                // event is recorded even if the action then fails.
                AnalyticsTracker.trackEvent(getActivity(), "AboutScreen", "Tap", "uSoundButton");
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.about_usound_url)));
                startActivity(intent);
            }
        });

        view.findViewById(R.id.fnva_tv_tyc).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AnalyticsTracker.trackEvent(getActivity(), "AboutScreen", "Tap", "TycButton");
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.about_tyc_url)));
                startActivity(intent);
            }
        });

        whatsAppShareButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AnalyticsTracker.trackEvent(getActivity(), "AboutScreen", "Tap", "WhatsAppButton");
                // WhatsApp gets the shared message and link; shareOnWhatsApp checks whether the
                // app is installed.
                shareOnWhatsApp(getActivity(), getString(R.string.about_share_msg), getString(R.string.about_share_lnk));
            }
        });

        twitterShareButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AnalyticsTracker.trackEvent(getActivity(), "AboutScreen", "Tap", "TwitterButton");
                // The empty via string makes shareOnTwitter leave out the via parameter, while the
                // hashtags resource is always passed.
                shareOnTwitter(getActivity(), getString(R.string.about_share_msg), getString(R.string.about_share_lnk), "", getString(R.string.about_share_hashtags));
            }
        });

        facebookShareButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AnalyticsTracker.trackEvent(getActivity(), "AboutScreen", "Tap", "FacebookButton");
                shareOnFacebook(getActivity(), getString(R.string.about_share_msg), getString(R.string.about_share_lnk));
            }
        });
    }

    /**
     * Probes for a package by asking PackageManager for its info. The call throws
     * NameNotFoundException when the package is not installed, which maps to false; any successful
     * lookup returns true.
     */
    private boolean isPackageInstalled(Context context, String packagename)
    {
        PackageManager packageManager = context.getPackageManager();
        try
        {
            packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        }
        catch (PackageManager.NameNotFoundException e)
        {
        }
        return false;
    }

    private void shareOnWhatsApp(Activity activity, String textToShare, String urlToShare)
    {
        // Sends directly to the WhatsApp package only when it is installed; text and link are
        // joined by one space, as in the Facebook path.
        if (isPackageInstalled(activity, "com.whatsapp"))
        {
            Intent whatsAppIntent = new Intent(Intent.ACTION_SEND);
            whatsAppIntent.setType("text/plain");
            whatsAppIntent.setPackage("com.whatsapp");
            whatsAppIntent.putExtra(Intent.EXTRA_TEXT, textToShare + " " + urlToShare);
            // On success the return skips the toast. If the installed package has no activity for
            // this send, ActivityNotFoundException falls through to the same toast shown when
            // WhatsApp is missing.
            try
            {
                activity.startActivity(whatsAppIntent);
                return;
            }
            catch (ActivityNotFoundException ignored) {}
        }
        Toast.makeText(activity, getString(R.string.about_share_wsp_not_installed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
    {
        // The screen view is logged first, every time the view is created.
        AnalyticsTracker.trackScreen(getActivity(), "AboutScreen");

        // Status is checked and queued messages are flushed through the NetworkBridge handle
        // before the layout is built.
        NetworkBridge.getInstanceHandle(getActivity()).checkStatusHandle();
        NetworkBridge.getInstanceHandle(getActivity()).flushMessagesHandle();

        View rootView = inflater.inflate(R.layout.fragment_about_alt, container, false);
        // setupViews gets the freshly inflated view directly, since getView() returns null until
        // onCreateView returns.
        setupViews(rootView);
        return rootView;
    }
}
