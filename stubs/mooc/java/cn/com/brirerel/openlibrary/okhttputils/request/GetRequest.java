package cn.com.brirerel.openlibrary.okhttputils.request;

// Stand-in for the maker's okhttputils (an OkGo 2.x style wrapper over OkHttp 3): only the members the app calls.

import java.util.List;
import java.util.Map;

import cn.com.brirerel.openlibrary.okhttputils.callback.AbsCallback;
import okhttp3.HttpUrl;
import okhttp3.Request;

/** A GET; the params are appended to the URL's query. */
public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request generateRequest(AbsCallback<?> callback) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            throw new IllegalArgumentException("bad url: " + url);
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        for (Map.Entry<String, List<String>> entry : params.entrySet()) {
            for (String value : entry.getValue()) {
                builder.addQueryParameter(entry.getKey(), value);
            }
        }
        return new Request.Builder()
                .url(builder.build())
                .tag(tag)
                .get()
                .build();
    }
}
