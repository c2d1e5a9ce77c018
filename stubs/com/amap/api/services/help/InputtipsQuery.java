// Stand-in for the AMap search SDK (com.amap.api.services; not served here), with only the members the app calls.
package com.amap.api.services.help;

/** Keyword and the city that biases (or, with city limit, restricts) the tips. */
public class InputtipsQuery {
    private final String keyword;
    private final String city;
    private boolean cityLimit;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword == null ? "" : keyword;
        this.city = city == null ? "" : city;
    }

    public void setCityLimit(boolean cityLimit) {
        this.cityLimit = cityLimit;
    }

    String getKeyword() { return keyword; }
    String getCity() { return city; }
    boolean getCityLimit() { return cityLimit; }
}
