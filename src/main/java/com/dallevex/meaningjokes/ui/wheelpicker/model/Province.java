/*
 * Gson-style bean for one area entry: Province holds a name and its City list, and
 * AreaPickerDialog shows these names through toString.
 */
package com.dallevex.meaningjokes.ui.wheelpicker.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of assets/area.json: {"p": province name, "c": [{"n": city name}, …]}.
 */
public class Province {

    private String p;
    /**
     * Starts as an empty list, so getC does not return null unless setC replaces it with null.
     */
    private List<City> c = new ArrayList<>();

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    public List<City> getC() {
        return c;
    }

    public void setC(List<City> c) {
        this.c = c;
    }

    @Override
    public String toString() {
        return p;
    }

    public static class City {
        private String n;

        public String getN() {
            return n;
        }

        public void setN(String n) {
            this.n = n;
        }
    }
}
