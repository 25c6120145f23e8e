// Stand-in for the mobile framework's open-API layer (kd.scmc.msmob), written for this project's callers.
package kd.scmc.msmob.mvccore;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.function.Function;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import host.SourcingApiServer;
import kd.bos.exception.KDBizException;

/**
 * Calls an open API with the parameters a page or component builds and maps the answer's data
 * (one object, a list, or a page {"rows": [...]}) onto its VO class.
 */
public class MobileApiUtils {
    static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .setDefaultPropertyInclusion(JsonInclude.Include.NON_NULL)
            .setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"))
            .setTimeZone(TimeZone.getDefault());

    /** The first object the API answers, or null. */
    public static <T> T getSingleData(IMobileApiSearch<T> search, MobileSearchParameter param) {
        List<T> list = call(search, param, 0);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The object the selector picks from the API's answer. */
    public static <T> T getSingleData(IMobileApiSearch<T> search, MobileSearchParameter param, Function<List<T>, T> selector) {
        return selector.apply(call(search, param, 0));
    }

    public static <T> List<T> getDataListFromOpenApi(IMobileApiSearch<T> search) {
        return call(search, null, 0);
    }

    /** Page pageNo of the list the page's parameters ask for. */
    static <T> List<T> getDataListFromOpenApi(IMobileApiSearch<T> search, int pageNo) {
        return call(search, null, pageNo);
    }

    private static <T> List<T> call(IMobileApiSearch<T> search, MobileSearchParameter param, int pageNo) {
        OpenApiDataSource<T> source = search.getDatasourceConfig();
        MobileSearchParameter request = new MobileSearchParameter();
        if (param != null) {
            request.putAll(param);
        }
        request = search.getApiSearchParameters(request);
        if (pageNo > 0) {
            request.put("pageNo", pageNo);
        }
        try {
            JsonNode answer = MAPPER.readTree(SourcingApiServer.request(source.getApiPath(), MAPPER.writeValueAsString(request)));
            if (!answer.path("status").asBoolean()) {
                throw new KDBizException(answer.path("message").asText());
            }
            JsonNode data = answer.path("data");
            if (data.has("rows")) {
                data = data.get("rows");
            }
            List<T> list = new ArrayList<>();
            if (data.isArray()) {
                for (JsonNode node : data) {
                    list.add(MAPPER.treeToValue(node, source.getResultType()));
                }
            } else if (data.isObject()) {
                list.add(MAPPER.treeToValue(data, source.getResultType()));
            }
            return list;
        } catch (IOException e) {
            throw new KDBizException("open API " + source.getApiPath() + ": " + e.getMessage());
        }
    }

    static String toJson(Object value) {
        try {
            return MAPPER.writeValueAsString(value);
        } catch (IOException e) {
            throw new KDBizException(e.getMessage());
        }
    }

    static <T> T fromJson(String json, JavaType type) {
        try {
            return MAPPER.readValue(json, type);
        } catch (IOException e) {
            throw new KDBizException(e.getMessage());
        }
    }
}
