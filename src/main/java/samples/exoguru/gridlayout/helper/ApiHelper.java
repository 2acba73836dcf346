/*
 * Groups the app's network, advert and sharing helpers. Content requests use a Retrofit ContentApi
 * from ApiClient, and a non-empty response is saved article by article into the ArticleDbHelper
 * held by AppApplication before the ResultCallback gets true. An empty response or a failure
 * reports false, and a failure also calls fetchHost, which stores a new API host and resets the
 * authenticated client. The static apiService is replaced by every request method. formatDate,
 * loadAd and shareApp are standalone utilities.
 */
package samples.exoguru.gridlayout.helper;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.JsonObject;

import gharelu.upchar.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import samples.exoguru.gridlayout.AppApplication;
import samples.exoguru.gridlayout.ArticleDbHelper;
import samples.exoguru.gridlayout.api.ApiClient;
import samples.exoguru.gridlayout.api.ContentApi;
import samples.exoguru.gridlayout.model.Article;

public class ApiHelper {

    //Contain RetroFit service
    private static ContentApi apiService;

    /**
     * Turns yyyy-MM-dd text into dd-MMM-yyyy, with the month abbreviated in the default locale.
     * Null, the word "null" in any letter case, or text the strict parser rejects (such as month
     * 13) all return an empty string.
     */
    public static String formatDate(String date) {

        String outputDateStr = "";
        if (date == null || date.equalsIgnoreCase("null"))
            return outputDateStr;

        final SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        inputFormat.setLenient(false);
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy");
        outputFormat.setLenient(false);
        Date parsed;

        try {
            parsed = inputFormat.parse(date);
            outputDateStr = outputFormat.format(parsed);
            // Prints the same formatted value that is about to be returned.
            System.out.println(outputFormat.format(parsed));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return outputDateStr;
    }

    /******
     * fetch Host from serverand save it
     */
    public static void fetchHost() {
        // Built with the public service. The host it returns is stored as the API URL, and only
        // after that is resetAuthRetrofit called.
        apiService = ApiClient.createPublicService(ContentApi.class);

        // The configuration is requested for this app's package name.
        apiService.getAppConfig(AppApplication.getInstance().getPackageName()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                try {

                    //A failed request has no body, and keeps the API URL.
                    if (response.body() == null)
                        return;
                    //Save the received host as API URL; a missing host throws and keeps it too.
                    JSONObject jObj = new JSONObject(response.body().toString());
                    AppPrefs.setApiUrl(AppApplication.getInstance(), jObj.getString("host"));

                    //Reset retrofit for new API Endpoint.
                    ApiClient.resetAuthRetrofit();

                } catch (JSONException e) {
                    e.printStackTrace();

                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // On a transport failure the stored API URL is left unchanged, and the user is
                // only shown a short toast.
                Toast.makeText(AppApplication.getInstance(), "Please Update App from PlayStore", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Saves each returned article under categoryId and then reports true. A null response, a null
     * body or an empty list reports false without writing anything.
     */
    public static void loadItemsInRange(final int categoryId, int start, final ResultCallback callback) {

        //Load the category's content.
        apiService = ApiClient.createAuthService(ContentApi.class);
        Call<List<Article>> call = apiService.getContentAndSubCategoryIds(categoryId, start);
        final ArticleDbHelper articleDbHelper = AppApplication.getInstance().getDb();

        call.enqueue(new Callback<List<Article>>() {
            @Override
            public void onResponse(Call<List<Article>> call, Response<List<Article>> response) {
                if (response != null && response.body() != null && response.body().size() > 0) {

                    //Save Response in DB.
                    for (Article article : response.body()) {
                        // Each article is saved inside the Retrofit callback, so the callback
                        // fires only after every save call has returned.
                        articleDbHelper.saveContent(article, categoryId);
                    }
                    callback.onResult(true);
                } else {
                    callback.onResult(false);
                }

            }

            @Override
            public void onFailure(Call<List<Article>> call, Throwable t) {
                callback.onResult(false);
                // fetchHost runs after false is reported, so any retry made from the callback
                // still uses the old host unless the config reply has already been stored.
                fetchHost();
            }
        });
    }


    /**
     * Builds a new request on every call, with one device registered to receive test ads, and
     * loads it into the given view.
     */
    public static void loadAd(AdView adView) {
        //Load for test devices
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        //Load AD
        adView.loadAd(adRequest);
    }


    /*****
     * Method to shareApp App with other devices. Assign Text to String before share it.
     */
    public static void shareApp(String text, Context context) {
        // The shared text is a download line ending in this app's package name, then a blank line,
        // then text. An empty text, as CategoryActivity passes, leaves just the download line.
        String metaText = "Download " + context.getString(R.string.app_name) + " app. \nLink : http://play.google.com/store/apps/details?id=";
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        String shareBody = metaText + context.getPackageName() + " \n \n" + text;
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        shareIntent.setType("text/plain");
        context.startActivity(shareIntent);
    }

    /******
     * method to fetch product save it in DB.
     *
     */
    public static void fetchItems(String[] strId, final ResultCallback callback) {

        apiService = ApiClient.createAuthService(ContentApi.class);
        // Arrays.toString joins the ids into a single string such as "[a, b]", and that string is
        // the request argument; a null array becomes "null".
        Call<List<Article>> call = apiService.getContentByProductIds(Arrays.toString(strId));
        final ArticleDbHelper articleDbHelper = AppApplication.getInstance().getDb();
        call.enqueue(new Callback<List<Article>>() {
            @Override
            public void onResponse(Call<List<Article>> call, Response<List<Article>> response) {
                if (response != null && response.body() != null && response.body().size() > 0) {
                    //Save Response in DB.
                    for (Article article : response.body()) {
                        // Articles fetched by id are stored under category 0, unlike
                        // loadItemsInRange, which uses the requested category.
                        articleDbHelper.saveContent(article, 0);
                    }
                    callback.onResult(true);
                } else {
                    callback.onResult(false);
                }
            }

            @Override
            public void onFailure(Call<List<Article>> call, Throwable t) {
                callback.onResult(false);
                fetchHost();

            }
        });
    }

    //Message Callback.
    public interface ResultCallback {
        /**
         * Called once per request, with true only when at least one article was saved.
         */
        void onResult(boolean result);
    }
}
