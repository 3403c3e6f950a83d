/*
 * Holds the weather answer as read-only fields: a city name and a DataBean with current values,
 * yesterday and a forecast list, where each day is a ForecastBean of strings. getCity decides
 * where the city name is read from.
 */
package com.branolio.cm.smweather.bean.beanweatherone;

import java.util.List;

/**
 * The weather API's answer: the city and its data, with yesterday and the forecast days. The open
 * API names the city at the top, t.weather only inside cityInfo.
 */
public class WeatherOneBean {
    private String city;
    /**
     * Reuses this class only for its city field; getCity reads that field directly, so the lookup
     * goes one level deep.
     */
    private WeatherOneBean cityInfo;
    private DataBean data;

    public String getCity() {
        // A non-null top-level city always wins; with both missing the result is null.
        return city == null && cityInfo != null ? cityInfo.city : city;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String shidu;
        private String wendu;
        private ForecastBean yesterday;
        private List<ForecastBean> forecast;

        public String getShidu() {
            return shidu;
        }

        public String getWendu() {
            return wendu;
        }

        public ForecastBean getYesterday() {
            return yesterday;
        }

        public List<ForecastBean> getForecast() {
            return forecast;
        }

        public static class ForecastBean {
            private String date;
            /**
             * High and low are raw label texts; CompleteShowAdapter strips them to a number with
             * TempratureUtil.getTemFormat.
             */
            private String high;
            private String low;
            private String type;
            private String fx;
            private String fl;

            public String getDate() {
                return date;
            }

            public String getHigh() {
                return high;
            }

            public String getLow() {
                return low;
            }

            public String getType() {
                return type;
            }

            public String getFx() {
                return fx;
            }

            public String getFl() {
                return fl;
            }
        }
    }
}
