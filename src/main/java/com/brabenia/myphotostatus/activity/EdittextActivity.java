/*
 * Lets the user edit a theme's text lines and an optional date, then returns the result to the
 * Unity player as JSON. Call starts the screen with a JSON string holding "date", "month" and
 * "messages". onCreate parses it into messageList, hands that same list to BRABENIATextItemAdapter
 * (which writes edits into it) and shows the date row when a date was loaded. Done, from either
 * the header button or the last row's keyboard action, serialises the list and date through
 * buildJson and sends them to the "UserData" object. Back sends "ResumeTheme" instead, and both
 * paths close the screen.
 */
package com.brabenia.myphotostatus.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.brabenia.myphotostatus.R;
import com.brabenia.myphotostatus.utils.Constant;
import com.brabenia.myphotostatus.utils.HelperResizer;
import com.unity3d.player.UnityPlayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class EdittextActivity extends AppCompatActivity {
    FrameLayout adContainerView;
    public AdSize adSize;
    public AdView adView1;
    private BRABENIATextItemAdapter editTextAdapter;
    private EditText etDate;
    private View frameBack;
    private View frameDone;
    private RecyclerView grid_videos;
    InterstitialAd interstitialAd;
    private ImageView iv_back;
    private ImageView iv_done;
    private String jsonData;
    private LinearLayout llDate;
    private Calendar mCalender;
    private Context mContext;
    private View relativeTop;
    private RelativeLayout relative_header;
    private View tvTitle;
    private TextView txt_header;
    private ArrayList<String> videos = new ArrayList<>();
    ArrayList<String> messageList = new ArrayList<>();
    ArrayList<String> bacmessageList = new ArrayList<>();
    private String date = "0";
    private String Bacdate = "0";
    private String month = "0";
    private String Bacmonth = "0";

    /**
     * A null or empty message shows a toast instead, so the screen is only opened with a non-empty
     * extra.
     */
    public static void Call(Context mContext, String message) {
        if (message == null || message.equalsIgnoreCase("")) {
            Toast.makeText(mContext, "No text available in this theme", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(mContext, EdittextActivity.class);
        intent.putExtra("jsonData", message);
        mContext.startActivity(intent);

    }

    /**
     * The adaptive banner takes its width in dp: 1080 pixels at density 3.0 gives 360.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int widthPixels = outMetrics.widthPixels;
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (((float) widthPixels) / outMetrics.density));
    }

    /**
     * The unit id and ad size are set on the AdView before loadAd, as the ads library requires;
     * the request itself comes from ConsentSDK.
     */
    private void loadAdaptiveBanner() {
        adContainerView = this.findViewById(R.id.ad_view_container);
        adView1 = new AdView(this);
        adView1.setAdUnitId(getString(R.string.admob_edit_text_screen));
        adContainerView.addView(adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        adSize = getAdSize();
        adView1.setAdSize(adSize);
        adView1.loadAd(ConsentSDK.getAdRequest(this));
    }

    private void setDate() {
        // With the US locale, "dd-MMMM" yields strings such as "05-March", which are split at the
        // first '-' into date "05" and month "March". Month names in this locale contain no '-',
        // so the split always falls on the one the pattern adds.
        etDate.setText(new SimpleDateFormat("dd-MMMM", Locale.US).format(mCalender.getTime()));
        String dateVar = etDate.getText().toString();
        date = dateVar.substring(0, dateVar.indexOf("-"));
        month = dateVar.substring(dateVar.indexOf("-") + 1, dateVar.length());
    }

    class DatePicListener implements DatePickerDialog.OnDateSetListener {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfYear) {
            mCalender.set(Calendar.YEAR, year);
            mCalender.set(Calendar.MONTH, monthOfYear);
            mCalender.set(Calendar.DAY_OF_MONTH, dayOfYear);
            setDate();
        }
    }

    private void xml() {
        txt_header = findViewById(R.id.txt_header);
        iv_back = findViewById(R.id.img_back);
        iv_done = findViewById(R.id.img_done);
        relative_header = findViewById(R.id.relative_header);
        resize();
        iv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendToUnity();
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    public void getData() {
        jsonData = getIntent().getStringExtra("jsonData");
        // text that is not the expected JSON gives no rows
        ArrayList<String> fromJson = getFromJson(jsonData);
        if (fromJson != null) {
            messageList.addAll(fromJson);
        }
        // bacmessageList gets its own copy of the loaded messages; the adapter only changes
        // messageList, so this copy keeps the text as it arrived.
        bacmessageList.addAll(messageList);
    }

    public ArrayList<String> getFromJson(String json) {
        ArrayList<String> items = new ArrayList<>();
        if (json != null) {
            try {
                // getString throws when a key is missing, and any JSONException makes the method
                // return null. Even then, date, month and their Bac copies keep any values set
                // before the failure.
                JSONObject jobj = new JSONObject(json);
                date = jobj.getString("date");
                month = jobj.getString("month");
                Bacdate = date;
                Bacmonth = month;
                JSONArray jarry = jobj.getJSONArray("messages");
                for (int i = 0; i < jarry.length(); i++) {
                    items.add(jarry.getString(i));
                }
                return items;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        // Tells Unity to resume the theme without sending the edits, then closes.
        UnityPlayer.UnitySendMessage("UserData", "ResumeTheme", "");
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pvmwsactivity_edit_text);
        // mContext must be set before xml(), because resize() passes it to
        // HelperResizer.setPadding.
        mContext = this;

        if (Constant.isFromPlayStore) {
            loadAdaptiveBanner();
        }
        llDate = findViewById(R.id.ll_date);
        etDate = findViewById(R.id.et_date);
        grid_videos = findViewById(R.id.rv_edittext);
        mCalender = Calendar.getInstance();
        xml();
        // getData must run before the adapter is built, since the adapter keeps this same
        // messageList object. It must also run before the date check, which reads the parsed date.
        getData();
        editTextAdapter = new BRABENIATextItemAdapter(this, messageList);
        grid_videos.setLayoutManager(new LinearLayoutManager(this));
        grid_videos.setHasFixedSize(true);
        grid_videos.setAdapter(editTextAdapter);
        // "0" is the field's initial value, so the date row appears only when the JSON supplied a
        // date other than "0".
        if (!date.equalsIgnoreCase("0")) {
            llDate.setVisibility(View.VISIBLE);
            etDate.setText(date + "-" + month);
        }
        etDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The picker opens on mCalender, which starts at the current day rather than the
                // loaded date.
                DatePickerDialog datePicker = new DatePickerDialog(EdittextActivity.this, new DatePicListener(), mCalender.get(Calendar.YEAR), mCalender.get(Calendar.MONTH), mCalender.get(Calendar.DAY_OF_MONTH));

                datePicker.show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public String buildJson(ArrayList<String> messageList) {
        JSONObject j = new JSONObject();
        try {
            JSONArray jarray = new JSONArray();
            for (int i = 0; i < messageList.size(); i++) {
                jarray.put(messageList.get(i));
            }
            // Falls back to the loaded values while date or month is still the initial "0"; a
            // picked date replaces both. On a JSONException the method returns an empty string.
            j.put("date", date.equals("0") ? Bacdate : date);
            j.put("month", month.equals("0") ? Bacmonth : month);
            j.put("messages", jarray);
            return j.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public void requestFocus(int position) {
        // Focuses the row after position. findViewByPosition returns null for a row that is not
        // laid out, and then nothing happens.
        View view = grid_videos.getLayoutManager().findViewByPosition(position + 1);
        if (view != null) {
            EditText editText = view.findViewById(R.id.edittextRow);
            editText.requestFocus();
        }
    }

    void resize() {
        HelperResizer.getheightandwidth(this);
        HelperResizer.setHeight(this, relative_header, 150);
        HelperResizer.setSize(iv_back, 70, 70, true);
        HelperResizer.setSize(iv_done, 952, 142, true);
        HelperResizer.setSize(etDate, 1072, 182, true);
        HelperResizer.setPadding(mContext, etDate, 80, 0, 40, 0);
    }

    public void sendToUnity() {
        // Sends the edited list in row order and closes; unlike the back path, no "ResumeTheme"
        // message is sent.
        UnityPlayer.UnitySendMessage("UserData", "FromEditeMessageResponce", buildJson(messageList));
        finish();
    }
}
