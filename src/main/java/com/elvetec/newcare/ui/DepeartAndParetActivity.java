/*
 * Loads and lists diseases for either a body part or a department and opens a disease's details on
 * tap. onCreate reads "type" and calls initList with "bodyid" for 1 or initLists with "Diseaseid"
 * for 2; any other type loads nothing. Both loaders post a Gson-serialized request in the form
 * field "content". On ResultMessage "1000" they parse the reply into DiseaseGetHotDiseases and
 * fill the ListView through DepeartAndParetAdapater, or show query_fail when the list is empty.
 * initView must run first because the loaders and listeners use its views.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.adapater.DepeartAndParetAdapater;
import com.elvetec.newcare.bean.DiseaseGetDiseases.DiseaseGetDiseasesByBody;
import com.elvetec.newcare.bean.DiseaseGetDiseases.DiseaseGetDiseasesByDepartment;
import com.elvetec.newcare.bean.DiseaseGetHotDiseases;
import com.elvetec.newcare.bean.DiseaseGetHotDiseasesbean;
import com.elvetec.newcare.util.Config;
import com.elvetec.newcare.util.ResultDealWith;
import com.elvetec.newcare.util.SharedPreference;
import com.elvetec.newcare.util.utils;
import com.google.gson.Gson;
import com.brivivio.android.library.http.InnovationClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class DepeartAndParetActivity extends Activity {
    ListView list;
    TextView back, title;
    Gson gson = new Gson();
    private LinearLayout query_fail;
    /**
     * 1 selects the body-part query, 2 the department query; 0 is the default when the extra is
     * absent.
     */
    int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.departandpart);
        type = getIntent().getIntExtra("type", 0);
        initView();
        if (type == 1) {
            initList(getIntent().getStringExtra("bodyid"));
        } else if (type == 2) {
            initLists(getIntent().getStringExtra("Diseaseid"));
        }
        // Listeners are attached after the requests start, but the requests are asynchronous, so
        // the list has no adapter yet when they are set.
        initClick();
    }

    private void initClick() {
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items come from DepeartAndParetAdapater and are cast to
                // DiseaseGetHotDiseasesbean, the element type of the parsed return list.
                DiseaseGetHotDiseasesbean bean = (DiseaseGetHotDiseasesbean) parent.getAdapter().getItem(position);
                Intent in = new Intent(DepeartAndParetActivity.this, DiseaseDetailActivity.class);
                in.putExtra("DiseaseID", bean.getDiseaseID());
                in.putExtra("goto", 5);
                // Forwards this screen's own "title" extra as "backname", together with goto 5, to
                // the detail screen.
                in.putExtra("backname", getIntent().getStringExtra("title"));
                startActivity(in);

            }

        });

        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The "Diseaseid" extra passed in is sent to the server as the DepartmentID.
     */
    private void initLists(String diseaseid) {
        String url = String.format("%s/api/DiseaseGetDiseasesByDepartment?App=Care", Config.OpenUrl);
        RequestParams request = new RequestParams();
        DiseaseGetDiseasesByDepartment diseaseGetDiseasesByDepartment = new DiseaseGetDiseasesByDepartment();
        diseaseGetDiseasesByDepartment.setSc("SC_APP_KEY_PLACEHOLDER");
        diseaseGetDiseasesByDepartment.setSv("SV_DISEASES_BY_DEPARTMENT_PLACEHOLDER");
        diseaseGetDiseasesByDepartment.setUN(SharedPreference.readUn(this));
        diseaseGetDiseasesByDepartment.setAccessToken(SharedPreference.readToken(this));
        diseaseGetDiseasesByDepartment.setDepartmentID(diseaseid);
        String re = gson.toJson(diseaseGetDiseasesByDepartment);
        request.add("content", re);
        InnovationClient.getInstance().post(this, url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded twice: once as a JSONObject to test ResultMessage, then with
                // Gson into the typed result.
                Log.e("3333", new String(responseBody));
                String result = new String(responseBody);
                DiseaseGetHotDiseases res;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("ResultMessage").equals("1000")) {
                        res = gson.fromJson(result, DiseaseGetHotDiseases.class);
                        // An empty result hides the list and shows query_fail instead of setting
                        // an empty adapter.
                        if (res.getReturnValue().size() > 0) {
                            DepeartAndParetAdapater ada = new DepeartAndParetAdapater(res.getReturnValue(), DepeartAndParetActivity.this);
                            list.setAdapter(ada);
                        } else {
                            list.setVisibility(View.GONE);
                            query_fail.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // Non-"1000" codes go to the shared handler, parsed as a double, so they
                        // must be numeric text.
                        String resultMessage = jsonObject.getString("ResultMessage");
                        ResultDealWith.resultDeailWith(Double.parseDouble(resultMessage), DepeartAndParetActivity.this);
                    }
                } catch (JSONException e1) {
                    // A malformed body is only printed, leaving the list in its initial state.
                    e1.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("weather-result", "请求失败");
                utils.alert("网络不可用，请检查网络环境", DepeartAndParetActivity.this);

            }
        });
    }

    /**
     * Same flow as initLists, but it posts to DiseaseGetDiseasesByBody with the body part ID.
     */
    private void initList(String bodyid) {
        String url = String.format("%s/api/DiseaseGetDiseasesByBody?App=Care", Config.OpenUrl);
        RequestParams request = new RequestParams();
        DiseaseGetDiseasesByBody diseaseGetCrowd = new DiseaseGetDiseasesByBody();
        diseaseGetCrowd.setSc("SC_APP_KEY_PLACEHOLDER");
        diseaseGetCrowd.setSv("SV_DISEASES_BY_BODY_PLACEHOLDER");
        diseaseGetCrowd.setUN(SharedPreference.readUn(this));
        diseaseGetCrowd.setAccessToken(SharedPreference.readToken(this));
        diseaseGetCrowd.setBodyID(bodyid);
        String re = gson.toJson(diseaseGetCrowd);
        request.add("content", re);
        InnovationClient.getInstance().post(this, url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e("3333", new String(responseBody));
                String result = new String(responseBody);
                DiseaseGetHotDiseases res;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("ResultMessage").equals("1000")) {
                        res = gson.fromJson(result, DiseaseGetHotDiseases.class);
                        // Same empty-list rule as the department query: nothing returned means
                        // query_fail is shown.
                        if (res.getReturnValue().size() > 0) {
                            DepeartAndParetAdapater ada = new DepeartAndParetAdapater(res.getReturnValue(), DepeartAndParetActivity.this);
                            list.setAdapter(ada);
                        } else {
                            list.setVisibility(View.GONE);
                            query_fail.setVisibility(View.VISIBLE);
                        }

                    } else {
                        String resultMessage = jsonObject.getString("ResultMessage");
                        ResultDealWith.resultDeailWith(Double.parseDouble(resultMessage), DepeartAndParetActivity.this);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("weather-result", "请求失败");
                utils.alert("网络不可用，请检查网络环境", DepeartAndParetActivity.this);

            }
        });
    }

    private void initView() {
        back = (TextView) findViewById(R.id.deandpetitleback);
        title = (TextView) findViewById(R.id.deandpetitle);
        list = (ListView) findViewById(R.id.deandpetitlelist);
        query_fail = (LinearLayout) findViewById(R.id.query_fail);
        // The header text is the caller's "title" extra, which is also forwarded as "backname" on
        // item taps.
        title.setText(getIntent().getStringExtra("title"));
    }

}
