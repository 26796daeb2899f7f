/*
 * Collects the pieces of one server request: method, URL, an ordered list of name-value pairs and
 * an optional raw body. Each setter and add call returns this, so calls can be chained, and
 * numbers are stored as decimal text. The method defaults to Get, and the body is kept apart from
 * the pairs.
 */
package apk.asian1nightdating.cecommon.server;

import apk.asian1nightdating.cecommon.data.ParamValue;

import java.util.LinkedList;
import java.util.List;

class ServerParams {
    public static class NameValuePair {
        public String name;
        public String value;

        public NameValuePair(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    public enum Method {
        Get,
        Post
    }

    /**
     * A LinkedList keeps insertion order and allows repeated names; nothing here removes or
     * deduplicates pairs.
     */
    public LinkedList<NameValuePair> params = new LinkedList<>();
    public Method method = Method.Get;
    public String url;
    public String body;

    public ServerParams setMethod(Method method) {
        this.method = method;
        return this;
    }

    public ServerParams setUrl(String url) {
        this.url = url;
        return this;
    }

    public ServerParams addIntParam(String name, int value) {
        params.add(new NameValuePair(name, Integer.toString(value)));
        return this;
    }

    public ServerParams addLongParam(String name, long value) {
        params.add(new NameValuePair(name, Long.toString(value)));
        return this;
    }

    /**
     * Stores the text form of value.val(); value itself must not be null.
     */
    public ServerParams addParam(String name, ParamValue value) {
        return addStringParam(name, String.valueOf(value.val()));
    }

    public ServerParams addStringParam(String name, String value) {
        params.add(new NameValuePair(name, value));
        return this;
    }

    /**
     * Adds one pair per element under the same name, in list order: name "id" with [3, 7] adds
     * id=3, then id=7. A null list or a null element throws NullPointerException.
     */
    public ServerParams addListParam(String name, List list) {
        for (Object x : list) {
            addStringParam(name, x.toString());
        }
        return this;
    }

    public ServerParams setBody(String body) {
        this.body = body;
        return this;
    }

}
