/*
 * Sends the app's HTTP requests and OpenSearch queries and reports each outcome to a listener as
 * an int code plus a string. The three request methods each start a one-task thread pool that
 * issues an xUtils call; a body is passed through DES.DesDecrypt and sent with the caller's what
 * code, while a failure sends ConstantValue.SERVER_ABNORMAL with the message, closes the loading
 * dialog and shows a toast. The four search methods run on the calling thread, build a client from
 * the shared accesskey, secret and host fields, and answer through BaseFragment.onFragmentComplete
 * in the same code-and-string form.
 */
package com.zentetec.wharf.https;

import com.alibaba.fastjson.JSONArray;
import com.aliyun.opensearch.OpenSearchClient;
import com.aliyun.opensearch.SearcherClient;
import com.aliyun.opensearch.sdk.dependencies.com.google.common.collect.Lists;
import com.aliyun.opensearch.sdk.generated.OpenSearch;
import com.aliyun.opensearch.sdk.generated.commons.OpenSearchClientException;
import com.aliyun.opensearch.sdk.generated.commons.OpenSearchException;
import com.aliyun.opensearch.sdk.generated.search.Aggregate;
import com.aliyun.opensearch.sdk.generated.search.Config;
import com.aliyun.opensearch.sdk.generated.search.Rank;
import com.aliyun.opensearch.sdk.generated.search.SearchFormat;
import com.aliyun.opensearch.sdk.generated.search.SearchParams;
import com.aliyun.opensearch.sdk.generated.search.Sort;
import com.aliyun.opensearch.sdk.generated.search.Suggest;
import com.aliyun.opensearch.sdk.generated.search.general.SearchResult;
import com.aliyun.opensearch.search.SearchParamsBuilder;
import com.aliyun.opensearch.search.SearchResultDebug;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zentetec.wharf.R;
import com.zentetec.wharf.base.BaseFragment;
import com.zentetec.wharf.base.BaseFragmentActivity;
import com.zentetec.wharf.commen.ConstantValue;
import com.zentetec.wharf.listener.RequestListener;
import com.zentetec.wharf.popup.LoadingDialog;
import com.zentetec.wharf.popup.MToast;
import com.zentetec.wharf.utils.DES;
import com.zentetec.wharf.utils.MDebug;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 异步请求处理
 */
public class AsyncRunner {

    //缓存时间
    private final static int CACHE_TIME = 500;

    //AccessKeyId，授权服务时使用
    private static String accesskey = "YOUR_ACCESS_KEY_ID";
    //AccessKeySecret，授权服务时使用
    private static String secret = "YOUR_ACCESS_KEY_SECRET";
    //API服务地址
    private static String host = "http://opensearch-cn-hangzhou.aliyuncs.com";

    Map<String, Object> opts = new HashMap<>();

    /**
     * @param urlBase       请求地址
     * @param requestListen 响应事件回调
     */
    public static void request(final int what, final String urlBase, final RequestParams params, final HttpRequest.HttpMethod method, final RequestListener requestListen) {
        // A new pool is made on every call and only ever receives the one task below, so separate
        // calls never share threads.
        final ExecutorService executor = Executors.newFixedThreadPool(10);
        executor.submit(new Runnable() {

            @Override
            public void run() {
                // Each task builds its own HttpUtils, and CACHE_TIME is set as that instance's
                // cache expiry before sending.
                HttpUtils httpUtils = new HttpUtils();
                //设置缓存
                httpUtils.configCurrentHttpCacheExpiry(CACHE_TIME);
                // send does not wait for the response: run() ends once the request is issued, and
                // the outcome arrives only through the callback below.
                httpUtils.send(method, urlBase, params, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The body goes through DES.DesDecrypt and only that output reaches the
                        // listener, paired with the caller's what code so the listener can tell
                        // which request answered.
                        String encryptString = DES.DesDecrypt(responseInfo.result.toString());
                        requestListen.onComplete(what, encryptString);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Failure replaces what with ConstantValue.SERVER_ABNORMAL, so the code
                        // alone does not say which request failed; the listener runs first, then
                        // the loading dialog is closed and the toast shown.
                        requestListen.onComplete(ConstantValue.SERVER_ABNORMAL, msg);
                        //接口调取失败也关闭
                        LoadingDialog.closeLoading();
                        MToast.makeShortText(R.string.service_anomaly);
                    }
                });
            }
        });
        // shutdown() still lets the submitted task run but refuses new ones, so the pool's thread
        // ends once that task returns.
        executor.shutdown();

    }

    /**
     * Fragement的请求
     */
    public static void requestFragment(final int what, final String urlBase, final RequestParams params, final HttpRequest.HttpMethod method, final BaseFragment listener) {
        final ExecutorService executor = Executors.newFixedThreadPool(10);
        executor.submit(new Runnable() {

            @Override
            public void run() {
                // Each call again builds its own pool and HttpUtils, with CACHE_TIME as the cache
                // expiry, exactly as in request.
                HttpUtils httpUtils = new HttpUtils();
                //设置缓存
                httpUtils.configCurrentHttpCacheExpiry(CACHE_TIME);
                httpUtils.send(method, urlBase, params, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String encryptString = DES.DesDecrypt(responseInfo.result.toString());
                        // Both outcomes go to the fragment's onFragmentComplete: what on success,
                        // ConstantValue.SERVER_ABNORMAL plus the message on failure, as in
                        // request.
                        listener.onFragmentComplete(what, encryptString);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        listener.onFragmentComplete(ConstantValue.SERVER_ABNORMAL, msg);
                        //接口调取失败也关闭
                        LoadingDialog.closeLoading();
                        MToast.makeShortText(R.string.service_anomaly);
                    }
                });
            }
        });
        executor.shutdown();
    }

    /**
     * 继承自FragmentActivity
     */
    public static void requestFragmentActivity(final int what, final String urlBase, final RequestParams params, final HttpRequest.HttpMethod method, final BaseFragmentActivity listener) {
        // The pool is sized 100 here instead of 10, but it still receives only the single task
        // submitted below.
        final ExecutorService executor = Executors.newFixedThreadPool(100);
        executor.submit(new Runnable() {

            @Override
            public void run() {
                HttpUtils httpUtils = new HttpUtils();
                //设置缓存
                httpUtils.configCurrentHttpCacheExpiry(CACHE_TIME);
                httpUtils.send(method, urlBase, params, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String encryptString = DES.DesDecrypt(responseInfo.result.toString());
                        // Results go to onFragmentActivityComplete, following the same
                        // what-or-SERVER_ABNORMAL rule as request.
                        listener.onFragmentActivityComplete(what, encryptString);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        listener.onFragmentActivityComplete(ConstantValue.SERVER_ABNORMAL, msg);
                        //接口调取失败也关闭
                        LoadingDialog.closeLoading();
                        MToast.makeShortText(R.string.service_anomaly);
                    }
                });
            }
        });
        // The single task keeps running after shutdown(); only new submissions are refused.
        executor.shutdown();
    }

    /**
     * 搜索文章
     */
    public static void searchArticle(int what, String articleContent, BaseFragment listener, int start, int end) {
        // Prints the JVM's file.encoding property and default charset name to standard output on
        // every search; the values are not used further.
        System.out.println(String.format("file.encoding: %s", System.getProperty("file.encoding")));
        System.out.println(String.format("defaultCharset: %s", Charset.defaultCharset().name()));

        // 产生一个搜索类
        OpenSearch openSearch = new OpenSearch(accesskey, secret, host);

        // 产生一个客户端类
        OpenSearchClient openSearchClient = new OpenSearchClient(openSearch);
        // A new client chain is built per call from the static accesskey, secret and host fields,
        // and nothing is kept between calls.
        SearcherClient searcherClient = new SearcherClient(openSearchClient);

        // 产生config对象，设置起始行和命中条数
        Config config = new Config(Lists.newArrayList("ZHW_SEARCH_SERVICE"));
        // start is the first row and end is passed as the hit count, not as a last row: start=20
        // with end=10 asks for ten hits beginning at row 20.
        config.setStart(start);
        config.setHits(end);
        // 返回json格式的数据
        config.setSearchFormat(SearchFormat.JSON);

        // 初始化一个SearchParams对象
        SearchParams searchParams = new SearchParams(config);
        // 在zhw索引上查询
        searchParams.setQuery("zhw:" + articleContent);

        // 只取文章分类的数据
        searchParams.setFilter("category_id=1");

        // 按category_id分组，统计每组总数
        Aggregate ag1 = new Aggregate();
        // One aggregate groups the hits by category_id and applies count() to each group; with the
        // category_id=1 filter above only that group can match.
        ag1.setGroupKey("category_id");
        ag1.setAggFun("count()");
        searchParams.addToAggregates(ag1);

        // 不设置排序字段
        Sort sort = new Sort();
        // An empty Sort adds no sort field, so the order of hits is left to the Rank set next.
        searchParams.setSort(sort);

        // 构造评分模型
        Rank rank = new Rank();
        // 粗排使用default模板
        rank.setFirstRankName("default");
        // 精排使用default模板
        rank.setSecondRankName("default");
        // 精排模板rerank_size为10，其他参数使用默认值
        rank.setReRankSize(10);
        searchParams.setRank(rank);

        // 查询分析器
        final SearchParamsBuilder searchParamsBuilder = SearchParamsBuilder.create(searchParams);
        // Requests a summary of the name field with length 50, em as the highlight tag, ... as the
        // ellipsis and one snippet.
        searchParamsBuilder.addSummary("name", 50, "em", "...", 1);
        SearchResult result = null;

        // execute blocks this thread until the service answers, so the listener is called before
        // searchArticle returns; its two exception types end in the outer catches below.
        try {
            // 执行请求，并返回查询结果
            result = searcherClient.execute(searchParamsBuilder);
            try {
                String text = result.getResult();
                // The response text is parsed with org.json; a missing status key or a result
                // field that is not a JSON object throws JSONException, which the inner catch
                // turns into a SERVER_ABNORMAL report.
                JSONObject sendNoteMessageBody = new JSONObject(text);
                System.out.println("搜索输出结果综合:  " + sendNoteMessageBody.toString());
                // Only a status exactly equal to OK counts as success; any other value takes the
                // errors branch.
                if (sendNoteMessageBody.getString("status").equals("OK")) {
                    MDebug.debug("阿里云综合搜索成功结果:", sendNoteMessageBody.toString());
                    // The nested result field is parsed and serialized again, so the listener
                    // receives only that inner object as text, without the status wrapper.
                    JSONObject sendNoteMessageBody0 = new JSONObject(sendNoteMessageBody.getString("result"));
                    MDebug.debug("阿里云综合搜索成功结果截取后: ", sendNoteMessageBody0.toString());
                    // what is passed through unchanged so the fragment can tell which of its
                    // searches answered.
                    listener.onFragmentComplete(what, sendNoteMessageBody0.toString());
                } else {
                    // errors is serialized and re-parsed with fastjson, and only its first entry
                    // is read; that entry's message becomes the string sent with SERVER_ABNORMAL,
                    // and unlike the request methods no toast is shown.
                    JSONArray jsonArray = JSONArray.parseArray(sendNoteMessageBody.get("errors").toString());
                    MDebug.debug("阿里云综合搜索error code:", jsonArray.getJSONObject(0).get("code"));
                    MDebug.debug("阿里云综合搜索error message:", jsonArray.getJSONObject(0).get("message"));
                    listener.onFragmentComplete(ConstantValue.SERVER_ABNORMAL, jsonArray.getJSONObject(0).get("message").toString());
                    //接口调取失败也关闭
                    LoadingDialog.closeLoading();
                }
            } catch (JSONException e) {
                // Every failure path of the four search methods does the same three things: print
                // the stack trace, send SERVER_ABNORMAL with the exception message, and close the
                // loading dialog.
                e.printStackTrace();
                listener.onFragmentComplete(ConstantValue.SERVER_ABNORMAL, e.getMessage());
                LoadingDialog.closeLoading();
            }
        } catch (OpenSearchException e) {
            e.printStackTrace();
            // A service-side error and a client-side error are handled identically; only the
            // message text differs.
            listener.onFragmentComplete(ConstantValue.SERVER_ABNORMAL, e.getMessage());
            LoadingDialog.closeLoading();
        } catch (OpenSearchClientException e) {
            e.printStackTrace();
            listener.onFragmentComplete(ConstantValue.SERVER_ABNORMAL, e.getMessage());
            LoadingDialog.closeLoading();
        }

    }

    /**
     * 搜索视频
     */
    public static void searchVideo(int what, String video, BaseFragment listener, int start, int end) {
        // Runs the same steps as searchArticle; only the query text and the category filter
        // differ.
        System.out.println(String.format("file.encoding: %s", System.getProperty("file.encoding")));
        System.out.println(String.format("defaultCharset: %s", Charset.defaultCharset().name()));

        // 产生一个搜索类
        OpenSearch openSearch = new OpenSearch(accesskey, secret, host);

        // 产生一个客户端类
        OpenSearchClient openSearchClient = new OpenSearchClient(openSearch);
        SearcherClient searcherClient = new SearcherClient(openSearchClient);

        // 产生config对象，设置起始行和命中条数
        Config config = new Config(Lists.newArrayList("ZHW_SEARCH_SERVICE"));
        // As in searchArticle, end is the hit count, not a last row.
        config.setStart(start);
        config.setHits(end);
        // 返回json格式的数据
        config.setSearchFormat(SearchFormat.JSON);

        // 初始化一个SearchParams对象
        SearchParams searchParams = new SearchParams(config);
        // 在zhw索引上查询
        searchParams.setQuery("zhw:" + video);

        // 只取视频分类的数据
        searchParams.setFilter("category_id=2" + " " + "OR category_id=3");

        // 按category_id分组，统计每组总数
        Aggregate ag1 = new Aggregate();
        // The filter set above admits category_id 2 or 3, so this count() aggregate can report up
        // to two groups.
        ag1.setGroupKey("category_id");
        ag1.setAggFun("count()");
        searchParams.addToAggregates(ag1);

        // 不设置排序字段
        Sort sort = new Sort();
        searchParams.setSort(sort);

        // 构造评分模型
        Rank rank = new Rank();
        // 粗排使用default模板
        rank.setFirstRankName("default");
        // 精排使用default模板
        rank.setSecondRankName("default");
        // 精排模板rerank_size为10，其他参数使用默认值
        rank.setReRankSize(10);
        searchParams.setRank(rank);

        // 查询分析器
        final SearchParamsBuilder searchParamsBuilder = SearchParamsBuilder.create(searchParams);
        searchParamsBuilder.addSummary("name", 50, "em", "...", 1);
        SearchResult result = null;

        try {
            // 执行请求，并返回查询结果
            result = searcherClient.execute(searchParamsBuilder);
            try {
                String text = result.getResult();
                JSONObject sendNoteMessageBody = new JSONObject(text);
                System.out.println("搜索输出结果综合:  " + sendNoteMessageBody.toString());
                // Same decision as searchArticle: status OK sends the inner result with what,
                // anything else sends the first error message with SERVER_ABNORMAL.
                if (sendNoteMessageBody.getString("status").equals("OK")) {
                    MDebug.debug("阿里云综合搜索成功结果:", sendNoteMessageBody.toString());
                    JSONObject sendNoteMessageBody0 = new JSONObject(sendNoteMessageBody.getString("result"));
                    MDebug.debug("阿里云综合搜索成功结果截取后: ", sendNoteMessageBody0.toString());
                    listener.onFragmentComplete(what, sendNoteMessageBody0.toString());
                } else {
                    JSONArray jsonArray = JSONArray.parseArray(sendNoteMessageBody.get("errors").toString());
                    MDebug.debug("阿里云综合搜索error code:", jsonArray.getJSONObject(0).get("code"));
                    MDebug.debug("阿里云综合搜索error message:", jsonArray.getJSONObject(0).get("message"));
                    listener.onFragmentComplete(ConstantValue.SERVER_ABNORMAL, jsonArray.getJSONObject(0).get("message").toString());
                    //接口调取失败也关闭
                    LoadingDialog.closeLoading();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                listener.onFragmentComplete(ConstantValue.SERVER_ABNORMAL, e.getMessage());
                LoadingDialog.closeLoading();
            }
        } catch (OpenSearchException e) {
            e.printStackTrace();
            listener.onFragmentComplete(ConstantValue.SERVER_ABNORMAL, e.getMessage());
            LoadingDialog.closeLoading();
        } catch (OpenSearchClientException e) {
            e.printStackTrace();
            listener.onFragmentComplete(ConstantValue.SERVER_ABNORMAL, e.getMessage());
            LoadingDialog.closeLoading();
        }

    }


    /**
     * 综合搜索
     */
    public static void synthesizeSearch(int what, String content, BaseFragment listener, int start, int end) {
        System.out.println(String.format("file.encoding: %s", System.getProperty("file.encoding")));
        System.out.println(String.format("defaultCharset: %s", Charset.defaultCharset().name()));
        // 产生一个搜索类，必须的
        OpenSearch openSearch = new OpenSearch(accesskey, secret, host);
        // 产生一个客户端类，必须的
        OpenSearchClient openSearchClient = new OpenSearchClient(openSearch);
        SearcherClient searcherClient = new SearcherClient(openSearchClient);


        // 产生config对象，设置起始行和命中条数
        Config config = new Config(Lists.newArrayList("ZHW_SEARCH_SERVICE"));
        config.setStart(start);
        // end is again the hit count; with start=0 and end=20 the first twenty hits come back.
        config.setHits(end);
        // 返回json格式的数据
        config.setSearchFormat(SearchFormat.JSON);

        // 初始化一个SearchParams对象
        SearchParams searchParams = new SearchParams(config);
        // 在zhw索引上查询
        searchParams.setQuery("zhw:" + content);

        // 按category_id分组，统计每组总数
        Aggregate ag1 = new Aggregate();
        // No category filter is set in this method, so hits from every category_id are returned
        // and counted by this aggregate.
        ag1.setGroupKey("category_id");
        ag1.setAggFun("count()");
        searchParams.addToAggregates(ag1);

        // 不设置排序字段
        Sort sort = new Sort();
        searchParams.setSort(sort);

        // 构造评分模型
        Rank rank = new Rank();
        // 粗排使用default模板
        rank.setFirstRankName("default");
        // 精排使用default模板
        rank.setSecondRankName("default");
        // 精排模板rerank_size为10，其他参数使用默认值
        rank.setReRankSize(10);
        searchParams.setRank(rank);

        // 查询分析器，生成查询参数，必须的，参数的功能在不同的搜索情况下不一样。默认使用default分析器
        final SearchParamsBuilder searchParamsBuilder = SearchParamsBuilder.create(searchParams);
        searchParamsBuilder.addSummary("name", 50, "em", "...", 1);
        SearchResult result = null;

        try {
            // 执行请求，并返回查询结果
            result = searcherClient.execute(searchParamsBuilder);
            String json = result.getResult();
            try {
                JSONObject outPutResult = new JSONObject(json);
                if (outPutResult.getString("status").equals("OK")) {
                    MDebug.debug("阿里云综合搜索成功结果:", outPutResult.toString());
                    JSONObject sendNoteMessageBody0 = new JSONObject(outPutResult.getString("result"));
                    MDebug.debug("阿里云综合搜索成功结果截取后: ", sendNoteMessageBody0.toString());
                    listener.onFragmentComplete(what, sendNoteMessageBody0.toString());
                } else {
                    JSONArray jsonArray = JSONArray.parseArray(outPutResult.get("errors").toString());
                    MDebug.debug("阿里云综合搜索error code:", jsonArray.getJSONObject(0).get("code"));
                    MDebug.debug("阿里云综合搜索error message:", jsonArray.getJSONObject(0).get("message"));
                    listener.onFragmentComplete(ConstantValue.SERVER_ABNORMAL, jsonArray.getJSONObject(0).get("message").toString());
                    //接口调取失败也关闭
                    LoadingDialog.closeLoading();
                }

                // This print comes after the listener call on both branches, so the listener sees
                // the outcome before it is logged; a JSONException skips the print.
                System.out.println("搜索输出结果综合:  " + outPutResult.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                listener.onFragmentComplete(ConstantValue.SERVER_ABNORMAL, e.getMessage());
                LoadingDialog.closeLoading();
            }
        } catch (OpenSearchException e) {
            e.printStackTrace();
            listener.onFragmentComplete(ConstantValue.SERVER_ABNORMAL, e.getMessage());
            LoadingDialog.closeLoading();
        } catch (OpenSearchClientException e) {
            e.printStackTrace();
            listener.onFragmentComplete(ConstantValue.SERVER_ABNORMAL, e.getMessage());
            LoadingDialog.closeLoading();
        }
    }

    /**
     * 搜索下拉提示
     */
    public static void hintSerach(int what, String content, final BaseFragment listener) {
        System.out.println(String.format("file.encoding: %s", System.getProperty("file.encoding")));
        System.out.println(String.format("defaultCharset: %s", Charset.defaultCharset().name()));
        // 产生一个搜索类，必须的
        OpenSearch openSearch = new OpenSearch(accesskey, secret, host);
        // 产生一个客户端类，必须的
        OpenSearchClient openSearchClient = new OpenSearchClient(openSearch);
        SearcherClient searcherClient = new SearcherClient(openSearchClient);


        // 产生config对象，设置起始行和命中条数
        Config config = new Config(Lists.newArrayList("ZHW_SEARCH_SERVICE"));
        // The window is fixed at rows from 0 with at most 10 hits; unlike the other searches the
        // caller cannot change it.
        config.setStart(0);
        config.setHits(10);
        // 返回json格式的数据
        config.setSearchFormat(SearchFormat.JSON);
        // 初始化一个SearchParams对象
        SearchParams searchParams = new SearchParams(config);

        // 传入suggestName，用于服务端选择下拉提示模板进行处理
        Suggest suggest = new Suggest();
        // The suggest name selects the service's suggestion template; the query is then sent as
        // given, with no zhw: prefix and no filter, aggregate or rank.
        suggest.setSuggestName("zhw_search_note");
        searchParams.setSuggest(suggest);

        // query参数，请求语句支持多字段搜索、AND OR NOT等多种搜索方式。不同的suggest，支持的查询语句会不同，均以增量查询为单位。
        searchParams.setQuery(content);

        // 查询分析器，生成查询参数，必须的，参数的功能在不同的搜索情况下不一样。默认使用default分析器
        final SearchParamsBuilder searchParamsBuilder = SearchParamsBuilder.create(searchParams);
        SearchResult result = null;
        try {
            // 执行请求，并返回查询结果
            result = searcherClient.execute(searchParamsBuilder);
            String json = result.getResult();
            try {
                JSONObject outPutResult = new JSONObject(json);
                // Failure is detected by the presence of an errors key, not by status, so any
                // response without errors is treated as success.
                if (outPutResult.has("errors")) {
                    JSONArray jsonArray = JSONArray.parseArray(outPutResult.get("errors").toString());
                    MDebug.debug("阿里云搜索下拉提示error code:", jsonArray.getJSONObject(0).get("code"));
                    MDebug.debug("阿里云搜索下拉提示error message:", jsonArray.getJSONObject(0).get("message"));
                    listener.onFragmentComplete(ConstantValue.SERVER_ABNORMAL, jsonArray.getJSONObject(0).get("message").toString());
                    //接口调取失败也关闭
                    LoadingDialog.closeLoading();
                } else {
                    MDebug.debug("阿里云搜索下拉提示成功结果:", outPutResult.toString());
                    // The whole response object, not an inner result field, is passed on with
                    // what.
                    listener.onFragmentComplete(what, outPutResult.toString());

                    // 打印请求串
                    SearchResultDebug debug = searcherClient.executeDebug(searchParams);
                    System.out.println(debug.getRequestUrl().toString());

                }
            } catch (JSONException e) {
                e.printStackTrace();
                listener.onFragmentComplete(ConstantValue.SERVER_ABNORMAL, e.getMessage());
                LoadingDialog.closeLoading();
            }

        } catch (OpenSearchException e) {
            e.printStackTrace();
            listener.onFragmentComplete(ConstantValue.SERVER_ABNORMAL, e.getMessage());
            LoadingDialog.closeLoading();
        } catch (OpenSearchClientException e) {
            e.printStackTrace();
            listener.onFragmentComplete(ConstantValue.SERVER_ABNORMAL, e.getMessage());
            LoadingDialog.closeLoading();
        }
    }
}
