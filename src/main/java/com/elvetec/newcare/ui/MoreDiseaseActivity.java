/*
 * Shows a two-pane disease browser: a left list of categories (crowd, body or department, picked
 * by tab) and a right list of diseases for a chosen category id, both filled from POST requests to
 * Config.OpenUrl. onCreate binds the views and tab listeners, then reads the intent's "flag" extra
 * to choose the starting tab. The starting tab and every tab click fire a left-list request and a
 * right-list request together, the right one keyed by left_flag. Replies arrive later on callbacks
 * and replace the adapters. intent_flag and CrowdId record the latest request, so right-list
 * replies from an older request are dropped. The static flags outlive the activity, and onDestroy
 * resets only two of them.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.adapater.DiseaseLeftAdapter;
import com.elvetec.newcare.adapater.DiseaseRightAdapter;
import com.elvetec.newcare.bean.DiseaseGetCrowd;
import com.elvetec.newcare.bean.DiseaseGetCrowdBean;
import com.elvetec.newcare.bean.DiseaseGetCrowdRequest;
import com.elvetec.newcare.bean.DiseaseGetDiseases.DiseaseGetDiseasesByCrowd;
import com.elvetec.newcare.bean.DiseaseGetDiseases.DiseaseGetDiseasesByCrowdBean;
import com.elvetec.newcare.bean.DiseaseGetDiseases.DiseaseGetDiseasesByCrowdRequest;
import com.elvetec.newcare.util.Config;
import com.elvetec.newcare.util.ResultDealWith;
import com.elvetec.newcare.util.SharedPreference;
import com.elvetec.newcare.util.utils;
import com.google.gson.Gson;
import com.brivivio.android.library.http.InnovationClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * onClick below handles only the back button; the three tab TextViews get their own anonymous
 * listeners in initClick.
 */
public class MoreDiseaseActivity extends Activity implements OnClickListener {

    /**
     * content_null is shown in place of the right ListView whenever a right-list reply comes back
     * empty.
     */
    private TextView disease_back, disease_title, crowd_query, position_query, department_query, content_null;
    private ListView disease_left_list, disease_right_list;
    /**
     * Current tab: "1", "2" or "3", set from the intent or by a tab click, and "0" after
     * onDestroy. The right-list callbacks compare against it to discard replies meant for a tab
     * that is no longer shown. Being public static, it is shared across instances.
     */
    public static String intent_flag = "0";
    /**
     * Id sent to the right-list endpoints. Within this file it is only ever set to "-1", on each
     * tab switch and in onDestroy, so any other value must be written to this public field from
     * outside the class.
     */
    public static String left_flag = "-1";
    /**
     * Optional id taken from the intent extra "flag_id"; showCrowdDisease reads it only while
     * flag_in is "1".
     */
    public static String flag_id = "-1";
    /**
     * showCrowdDisease treats "1" as "use flag_id once" and then moves the value to "2".
     * getIntentMessage sets it to "0" or "-1".
     */
    public static String flag_in = "-1";
    /**
     * Holds the left-pane items from whichever of the three category requests was handled last. It
     * is replaced by reference on each non-empty reply.
     */
    private List<DiseaseGetCrowdBean> crowd_list;
    /**
     * Right-pane items. On an empty reply this list is cleared and given a single placeholder
     * entry.
     */
    private List<DiseaseGetDiseasesByCrowdBean> crowd_disease_list;
    private DiseaseLeftAdapter diseaseLeftAdapter;
    private DiseaseRightAdapter diseaseRightAdapter;
    /**
     * One Gson instance both serialises every request body and parses every reply.
     */
    private Gson gson = new Gson();
    /**
     * Last id sent by any of the three show methods. The reply callbacks compare their own
     * snapshot against it to detect a newer request.
     */
    private String CrowdId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_disease);
        // initView must run before initClick and getIntentMessage, because both use the view
        // fields. getIntentMessage comes last because it starts network requests whose replies
        // write into those views.
        initView();
        initClick();
        getIntentMessage();
    }

    private void getIntentMessage() {
        Intent intent = getIntent();
        // A value other than "1", "2" or "3" matches no branch below, so no request is sent and
        // both lists stay without adapters.
        intent_flag = intent.getStringExtra("flag");
        if (intent_flag.equals("1")) {
            disease_title.setText("全部人群");
            crowd_query.setBackgroundResource(R.drawable.disease_button);
            crowd_query.setTextColor(getResources().getColor(R.color.orange));
            flag_id = intent.getStringExtra("flag_id");
            // With flag_in at "0", showCrowdDisease below sends left_flag rather than flag_id. On
            // a fresh start left_flag is "-1". Without a flag_id the first crowd is chosen.
            flag_in = flag_id == null ? "-1" : "0";
            // The left and right requests start together and neither waits on the other. The right
            // list is therefore requested for the current id, not for whatever left item the first
            // reply brings.
            clickCrowd();
            showCrowdDisease();
        } else if (intent_flag.equals("2")) {
            disease_title.setText("全部部位");
            position_query.setBackgroundResource(R.drawable.disease_button);
            position_query.setTextColor(getResources().getColor(R.color.orange));
            // The body and department tabs ignore flag_id; their right list is always requested
            // with left_flag.
            clickPosition();
            showPositionDisease();
        } else if (intent_flag.equals("3")) {
            disease_title.setText("全部科室");
            department_query.setBackgroundResource(R.drawable.disease_button);
            department_query.setTextColor(getResources().getColor(R.color.orange));
            clickDepartment();
            showDepartmentDisease();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.disease_back:
                // Finishing leads to onDestroy, which resets intent_flag and left_flag for the
                // next instance.
                finish();
                break;
            default:
                break;
        }
    }

    private void initClick() {
        disease_back.setOnClickListener(this);
        // Each tab listener sets left_flag and intent_flag before firing its requests. The reply
        // callbacks compare against these fields, so any right-list reply still pending from the
        // previous tab is discarded.
        crowd_query.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                left_flag = "-1";
                intent_flag = "1";
                disease_title.setText("全部人群");
                // Highlights this tab and greys the other two. The same three-way restyle is
                // repeated in each listener, so a new tab would need changes in all of them.
                crowd_query.setBackgroundResource(R.drawable.disease_button);
                crowd_query.setTextColor(getResources().getColor(R.color.orange));
                position_query.setBackgroundResource(R.drawable.disease_right);
                position_query.setTextColor(getResources().getColor(R.color.gray));
                department_query.setBackgroundResource(R.drawable.disease_right);
                department_query.setTextColor(getResources().getColor(R.color.gray));
                clickCrowd();
                // showCrowdDisease still checks flag_in here. It uses flag_id only while flag_in
                // is "1"; otherwise it sends the "-1" just stored in left_flag.
                showCrowdDisease();
            }
        });
        position_query.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                left_flag = "-1";
                intent_flag = "2";
                disease_title.setText("全部部位");
                position_query.setBackgroundResource(R.drawable.disease_button);
                position_query.setTextColor(getResources().getColor(R.color.orange));
                department_query.setBackgroundResource(R.drawable.disease_right);
                department_query.setTextColor(getResources().getColor(R.color.gray));
                crowd_query.setBackgroundResource(R.drawable.disease_right);
                crowd_query.setTextColor(getResources().getColor(R.color.gray));
                clickPosition();
                showPositionDisease();
            }
        });
        department_query.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                left_flag = "-1";
                intent_flag = "3";
                disease_title.setText("全部科室");
                department_query.setBackgroundResource(R.drawable.disease_button);
                department_query.setTextColor(getResources().getColor(R.color.orange));
                position_query.setBackgroundResource(R.drawable.disease_right);
                position_query.setTextColor(getResources().getColor(R.color.gray));
                crowd_query.setBackgroundResource(R.drawable.disease_right);
                crowd_query.setTextColor(getResources().getColor(R.color.gray));
                clickDepartment();
                showDepartmentDisease();
            }
        });

    }

    /**
     * Creates both lists up front, so the clear() in an empty right-list reply always has a list
     * to act on. It then binds every view field.
     */
    private void initView() {
        crowd_list = new ArrayList<DiseaseGetCrowdBean>();
        crowd_disease_list = new ArrayList<DiseaseGetDiseasesByCrowdBean>();
        disease_back = (TextView) findViewById(R.id.disease_back);
        disease_title = (TextView) findViewById(R.id.disease_title);
        crowd_query = (TextView) findViewById(R.id.crowd_query);
        content_null = (TextView) findViewById(R.id.content_null);
        position_query = (TextView) findViewById(R.id.position_query);
        department_query = (TextView) findViewById(R.id.department_query);
        disease_left_list = (ListView) findViewById(R.id.disease_left_list);
        disease_right_list = (ListView) findViewById(R.id.disease_right_list);
    }

    /**
     * Serialises a DiseaseGetCrowd carrying the user name and access token read from
     * SharedPreference and posts it to DiseaseGetCrowd. On a "1000" reply it rebuilds the left
     * adapter from ReturnValue.
     */
    private void clickCrowd() {
        String url = String.format("%s/api/DiseaseGetCrowd?App=Care", Config.OpenUrl);
        RequestParams request = new RequestParams();
        DiseaseGetCrowd diseaseGetCrowd = new DiseaseGetCrowd();
        diseaseGetCrowd.setSc("YOUR_SC_KEY");
        diseaseGetCrowd.setSv("YOUR_SV_CROWD");
        diseaseGetCrowd.setUN(SharedPreference.readUn(this));
        diseaseGetCrowd.setAccessToken(SharedPreference.readToken(this));

        // Every request in this class sets Type to 1.
        diseaseGetCrowd.setType(1);

        String re = gson.toJson(diseaseGetCrowd);
        // The server receives the whole request object as one JSON string under the form field
        // "content", not as separate fields.
        request.add("content", re);

        // post returns at once and the handler runs later, so crowd_list and the left adapter keep
        // their old contents until the reply arrives.
        InnovationClient.getInstance().post(MoreDiseaseActivity.this, url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e("099011", new String(responseBody));
                String result = new String(responseBody);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only the exact string "1000" leads to parsing the list. Any other value is
                    // handed to ResultDealWith as a double; for example "1001" becomes 1001.0.
                    if (jsonObject.getString("ResultMessage").equals("1000")) {
                        DiseaseGetCrowdRequest diseaseGetCrowdRequest = gson.fromJson(new String(responseBody), DiseaseGetCrowdRequest.class);
                        // An empty ReturnValue leaves the previous adapter in place, so after a
                        // tab switch the left pane can still show the previous tab's items.
                        if (diseaseGetCrowdRequest.getReturnValue().size() > 0) {
                            crowd_list = diseaseGetCrowdRequest.getReturnValue();
                            // A new adapter is built on each reply instead of updating the old
                            // one, so the left pane shows exactly this reply's list.
                            diseaseLeftAdapter = new DiseaseLeftAdapter(crowd_list, MoreDiseaseActivity.this);
                            disease_left_list.setAdapter(diseaseLeftAdapter);
                            diseaseLeftAdapter.notifyDataSetChanged();
                        }

                    } else {
                        String resultMessage = jsonObject.getString("ResultMessage");
                        ResultDealWith.resultDeailWith(Double.parseDouble(resultMessage), MoreDiseaseActivity.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("weather-result", "请求失败");
                utils.alert("网络不可用，请检查网络环境", MoreDiseaseActivity.this);
            }
        });

    }

    /**
     * Handles the request and reply exactly as clickCrowd does, but posts to DiseaseGetBody with
     * its own Sv value. It reuses the DiseaseGetCrowd request and reply classes and overwrites the
     * same crowd_list and left adapter.
     */
    private void clickPosition() {
        String url = String.format("%s/api/DiseaseGetBody?App=Care", Config.OpenUrl);
        RequestParams request = new RequestParams();
        DiseaseGetCrowd diseaseGetCrowd = new DiseaseGetCrowd();
        diseaseGetCrowd.setSc("YOUR_SC_KEY");
        diseaseGetCrowd.setSv("YOUR_SV_BODY");
        diseaseGetCrowd.setUN(SharedPreference.readUn(this));
        diseaseGetCrowd.setAccessToken(SharedPreference.readToken(this));

        diseaseGetCrowd.setType(1);

        String re = gson.toJson(diseaseGetCrowd);
        request.add("content", re);

        InnovationClient.getInstance().post(MoreDiseaseActivity.this, url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e("099022", new String(responseBody));
                String result = new String(responseBody);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("ResultMessage").equals("1000")) {
                        DiseaseGetCrowdRequest diseaseGetCrowdRequest = gson.fromJson(new String(responseBody), DiseaseGetCrowdRequest.class);
                        if (diseaseGetCrowdRequest.getReturnValue().size() > 0) {
                            crowd_list = diseaseGetCrowdRequest.getReturnValue();
                            diseaseLeftAdapter = new DiseaseLeftAdapter(crowd_list, MoreDiseaseActivity.this);
                            disease_left_list.setAdapter(diseaseLeftAdapter);
                            diseaseLeftAdapter.notifyDataSetChanged();
                        }

                    } else {
                        String resultMessage = jsonObject.getString("ResultMessage");
                        ResultDealWith.resultDeailWith(Double.parseDouble(resultMessage), MoreDiseaseActivity.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("weather-result", "请求失败");
                utils.alert("网络不可用，请检查网络环境", MoreDiseaseActivity.this);
            }
        });
    }

    /**
     * Handles the request and reply exactly as clickCrowd does, but posts to DiseaseGetDepartment.
     * It reuses the same request and reply classes.
     */
    private void clickDepartment() {
        String url = String.format("%s/api/DiseaseGetDepartment?App=Care", Config.OpenUrl);
        RequestParams request = new RequestParams();
        DiseaseGetCrowd diseaseGetCrowd = new DiseaseGetCrowd();
        diseaseGetCrowd.setSc("YOUR_SC_KEY");
        diseaseGetCrowd.setSv("YOUR_SV_DEPARTMENT");
        diseaseGetCrowd.setUN(SharedPreference.readUn(this));
        diseaseGetCrowd.setAccessToken(SharedPreference.readToken(this));

        diseaseGetCrowd.setType(1);

        String re = gson.toJson(diseaseGetCrowd);
        request.add("content", re);

        InnovationClient.getInstance().post(MoreDiseaseActivity.this, url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e("099033", new String(responseBody));
                String result = new String(responseBody);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("ResultMessage").equals("1000")) {
                        DiseaseGetCrowdRequest diseaseGetCrowdRequest = gson.fromJson(new String(responseBody), DiseaseGetCrowdRequest.class);
                        if (diseaseGetCrowdRequest.getReturnValue().size() > 0) {
                            // All three category loaders write crowd_list and the left adapter, so
                            // whichever reply is handled last decides what the left pane shows.
                            crowd_list = diseaseGetCrowdRequest.getReturnValue();
                            diseaseLeftAdapter = new DiseaseLeftAdapter(crowd_list, MoreDiseaseActivity.this);
                            disease_left_list.setAdapter(diseaseLeftAdapter);
                            diseaseLeftAdapter.notifyDataSetChanged();
                        }

                    } else {
                        String resultMessage = jsonObject.getString("ResultMessage");
                        ResultDealWith.resultDeailWith(Double.parseDouble(resultMessage), MoreDiseaseActivity.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("weather-result", "请求失败");
                utils.alert("网络不可用，请检查网络环境", MoreDiseaseActivity.this);
            }
        });
    }

    /**
     * Picks an id, stores it in CrowdId and posts it as CrowdID to DiseaseGetDiseasesByCrowd. The
     * reply fills the right pane, or replaces it with the content_null text when the list is
     * empty.
     */
    public void showCrowdDisease() {
        // when flag_in is "1", the id from the intent is used once; otherwise the selected left item
        if (flag_in.equals("1")) {
            CrowdId = flag_id;
            // Moving flag_in to "2" makes the intent id a one-time choice; later calls fall back
            // to left_flag.
            flag_in = "2";
        } else {
            CrowdId = left_flag;
        }
        // Snapshots of the id and tab taken at send time, which the callback compares with the
        // live fields. For example, the crowd tab sends "-1", then the user taps the body tab and
        // intent_flag becomes "2". When the crowd reply arrives, tab "1" no longer matches and the
        // reply is ignored.
        final String asked = CrowdId, tab = intent_flag;
        String url = String.format("%s/api/DiseaseGetDiseasesByCrowd?App=Care", Config.OpenUrl);
        RequestParams request = new RequestParams();
        DiseaseGetDiseasesByCrowd diseaseGetDiseasesByCrowd = new DiseaseGetDiseasesByCrowd();
        diseaseGetDiseasesByCrowd.setSc("YOUR_SC_KEY");
        diseaseGetDiseasesByCrowd.setSv("YOUR_SV_DISEASES_BY_CROWD");
        diseaseGetDiseasesByCrowd.setUN(SharedPreference.readUn(this));
        diseaseGetDiseasesByCrowd.setAccessToken(SharedPreference.readToken(this));

        diseaseGetDiseasesByCrowd.setType(1);
        diseaseGetDiseasesByCrowd.setCrowdID(CrowdId);

        String re = gson.toJson(diseaseGetDiseasesByCrowd);
        request.add("content", re);

        InnovationClient.getInstance().post(MoreDiseaseActivity.this, url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Only the reply to the latest request is shown (the "-1" one sent with a new list may come last).
                if (!asked.equals(CrowdId) || !tab.equals(intent_flag)) return;
                Log.e("0990", new String(responseBody));
                String result = new String(responseBody);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("ResultMessage").equals("1000")) {
                        DiseaseGetDiseasesByCrowdRequest diseaseGetDiseasesByCrowdRequest = gson.fromJson(new String(responseBody), DiseaseGetDiseasesByCrowdRequest.class);
                        // A non-empty reply replaces crowd_disease_list and shows the ListView
                        // again, in case an earlier empty reply had hidden it.
                        if (diseaseGetDiseasesByCrowdRequest.getReturnValue().size() > 0) {
                            crowd_disease_list = diseaseGetDiseasesByCrowdRequest.getReturnValue();
                            disease_right_list.setVisibility(View.VISIBLE);
                            content_null.setVisibility(View.GONE);
                            diseaseRightAdapter = new DiseaseRightAdapter(crowd_disease_list, MoreDiseaseActivity.this);
                            disease_right_list.setAdapter(diseaseRightAdapter);
                            diseaseRightAdapter.notifyDataSetChanged();
                        } else {
                            // An empty reply still installs an adapter, holding one placeholder
                            // bean whose DiseaseName is the no-content text. The ListView is
                            // hidden and content_null is shown in its place.
                            DiseaseGetDiseasesByCrowdBean bean = new DiseaseGetDiseasesByCrowdBean();
                            // clear() empties whatever list crowd_disease_list currently points
                            // to, which may be the list parsed from an earlier reply.
                            crowd_disease_list.clear();
                            bean.DiseaseName = "暂无内容";
                            content_null.setVisibility(View.VISIBLE);
                            crowd_disease_list.add(bean);
                            disease_right_list.setVisibility(View.GONE);
                            diseaseRightAdapter = new DiseaseRightAdapter(crowd_disease_list, MoreDiseaseActivity.this);
                            disease_right_list.setAdapter(diseaseRightAdapter);
                            diseaseRightAdapter.notifyDataSetChanged();
                        }

                    } else {
                        String resultMessage = jsonObject.getString("ResultMessage");
                        ResultDealWith.resultDeailWith(Double.parseDouble(resultMessage), MoreDiseaseActivity.this);
                    }
                } catch (JSONException e) {
                    // As with the left list, a missing key or a bad body is only printed, and the
                    // right pane stays as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("weather-result", "请求失败");
                utils.alert("网络不可用，请检查网络环境", MoreDiseaseActivity.this);
            }
        });

    }

    /**
     * Sends left_flag as BodyID to DiseaseGetDiseasesByBody and never looks at flag_in or flag_id.
     * It still sets CrowdId, so the stale-reply check works across all three tabs.
     */
    public void showPositionDisease() {
        CrowdId = left_flag;
        final String asked = CrowdId, tab = intent_flag;
        String url = String.format("%s/api/DiseaseGetDiseasesByBody?App=Care", Config.OpenUrl);
        RequestParams request = new RequestParams();
        DiseaseGetDiseasesByCrowd diseaseGetDiseasesByCrowd = new DiseaseGetDiseasesByCrowd();
        diseaseGetDiseasesByCrowd.setSc("YOUR_SC_KEY");
        diseaseGetDiseasesByCrowd.setSv("YOUR_SV_DISEASES_BY_BODY");
        diseaseGetDiseasesByCrowd.setUN(SharedPreference.readUn(this));
        diseaseGetDiseasesByCrowd.setAccessToken(SharedPreference.readToken(this));

        diseaseGetDiseasesByCrowd.setType(1);
        // Reuses the crowd request class, filling BodyID in place of CrowdID.
        diseaseGetDiseasesByCrowd.setBodyID(CrowdId);

        String re = gson.toJson(diseaseGetDiseasesByCrowd);
        request.add("content", re);

        InnovationClient.getInstance().post(MoreDiseaseActivity.this, url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Works the same way as the guard in showCrowdDisease. Because CrowdId is shared,
                // a later request from any of the three methods with a different id also silences
                // this reply.
                if (!asked.equals(CrowdId) || !tab.equals(intent_flag)) return;
                Log.e("0990", new String(responseBody));
                String result = new String(responseBody);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("ResultMessage").equals("1000")) {
                        // Clears the ListView's child views before the new adapter is set; only
                        // this method does so.
                        disease_right_list.removeAllViewsInLayout();
                        DiseaseGetDiseasesByCrowdRequest diseaseGetDiseasesByCrowdRequest = gson.fromJson(new String(responseBody), DiseaseGetDiseasesByCrowdRequest.class);
                        if (diseaseGetDiseasesByCrowdRequest.getReturnValue().size() > 0) {
                            disease_right_list.setVisibility(View.VISIBLE);
                            content_null.setVisibility(View.GONE);
                            crowd_disease_list = diseaseGetDiseasesByCrowdRequest.getReturnValue();
                            diseaseRightAdapter = new DiseaseRightAdapter(crowd_disease_list, MoreDiseaseActivity.this);
                            disease_right_list.setAdapter(diseaseRightAdapter);
                            diseaseRightAdapter.notifyDataSetChanged();
                        } else {
                            // The ListView is set to INVISIBLE here and to GONE a few lines later,
                            // so it ends up GONE.
                            disease_right_list.setVisibility(View.INVISIBLE);
                            DiseaseGetDiseasesByCrowdBean bean = new DiseaseGetDiseasesByCrowdBean();
                            crowd_disease_list.clear();
                            bean.DiseaseName = "暂无内容";
                            crowd_disease_list.add(bean);
                            content_null.setVisibility(View.VISIBLE);
                            disease_right_list.setVisibility(View.GONE);
                            diseaseRightAdapter = new DiseaseRightAdapter(crowd_disease_list, MoreDiseaseActivity.this);
                            disease_right_list.setAdapter(diseaseRightAdapter);
                            diseaseRightAdapter.notifyDataSetChanged();
                        }

                    } else {
                        String resultMessage = jsonObject.getString("ResultMessage");
                        ResultDealWith.resultDeailWith(Double.parseDouble(resultMessage), MoreDiseaseActivity.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("weather-result", "请求失败");
                utils.alert("网络不可用，请检查网络环境", MoreDiseaseActivity.this);
            }
        });

    }

    /**
     * Works like showPositionDisease, but posts left_flag as DepartmentID to
     * DiseaseGetDiseasesByDepartment.
     */
    public void showDepartmentDisease() {
        CrowdId = left_flag;
        final String asked = CrowdId, tab = intent_flag;
        String url = String.format("%s/api/DiseaseGetDiseasesByDepartment?App=Care", Config.OpenUrl);
        RequestParams request = new RequestParams();
        DiseaseGetDiseasesByCrowd diseaseGetDiseasesByCrowd = new DiseaseGetDiseasesByCrowd();
        diseaseGetDiseasesByCrowd.setSc("YOUR_SC_KEY");
        diseaseGetDiseasesByCrowd.setSv("YOUR_SV_DISEASES_BY_DEPARTMENT");
        diseaseGetDiseasesByCrowd.setUN(SharedPreference.readUn(this));
        diseaseGetDiseasesByCrowd.setAccessToken(SharedPreference.readToken(this));

        diseaseGetDiseasesByCrowd.setType(1);
        diseaseGetDiseasesByCrowd.setDepartmentID(CrowdId);

        String re = gson.toJson(diseaseGetDiseasesByCrowd);
        request.add("content", re);

        InnovationClient.getInstance().post(MoreDiseaseActivity.this, url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Drops the reply if a newer request changed CrowdId or the tab changed since this
                // request was sent.
                if (!asked.equals(CrowdId) || !tab.equals(intent_flag)) return;
                Log.e("0990", new String(responseBody));
                String result = new String(responseBody);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("ResultMessage").equals("1000")) {
                        DiseaseGetDiseasesByCrowdRequest diseaseGetDiseasesByCrowdRequest = gson.fromJson(new String(responseBody), DiseaseGetDiseasesByCrowdRequest.class);
                        if (diseaseGetDiseasesByCrowdRequest.getReturnValue().size() > 0) {
                            disease_right_list.setVisibility(View.VISIBLE);
                            content_null.setVisibility(View.GONE);
                            crowd_disease_list = diseaseGetDiseasesByCrowdRequest.getReturnValue();
                            diseaseRightAdapter = new DiseaseRightAdapter(crowd_disease_list, MoreDiseaseActivity.this);
                            disease_right_list.setAdapter(diseaseRightAdapter);
                            diseaseRightAdapter.notifyDataSetChanged();
                        } else {
                            // Empty result: the same placeholder-and-hide sequence as in
                            // showPositionDisease, ending with the ListView GONE and content_null
                            // visible.
                            disease_right_list.setVisibility(View.INVISIBLE);
                            DiseaseGetDiseasesByCrowdBean bean = new DiseaseGetDiseasesByCrowdBean();
                            crowd_disease_list.clear();
                            bean.DiseaseName = "暂无内容";
                            crowd_disease_list.add(bean);
                            content_null.setVisibility(View.VISIBLE);
                            disease_right_list.setVisibility(View.GONE);
                            diseaseRightAdapter = new DiseaseRightAdapter(crowd_disease_list, MoreDiseaseActivity.this);
                            disease_right_list.setAdapter(diseaseRightAdapter);
                            diseaseRightAdapter.notifyDataSetChanged();
                        }

                    } else {
                        String resultMessage = jsonObject.getString("ResultMessage");
                        ResultDealWith.resultDeailWith(Double.parseDouble(resultMessage), MoreDiseaseActivity.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("weather-result", "请求失败");
                utils.alert("网络不可用，请检查网络环境", MoreDiseaseActivity.this);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        intent_flag = "0";
        left_flag = "-1";
    }
}
