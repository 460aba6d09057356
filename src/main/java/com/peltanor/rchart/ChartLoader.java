/*
 * Turns a flat set of named text settings into a configured Chart. Settings arrive as NAME=value
 * lines from a stream or file, or one at a time through setParameter, and are held in two parallel
 * arrays that every typed getter searches. buildChart reads them in order: axes first, then the
 * numbered series SERIE_1, SERIE_2 and so on. It groups the series into one plotter per chart
 * kind, picks a main plotter and applies chart-wide options. Values that begin with JDBC: become
 * database query results only while buildChart has a source open, and their [%name] placeholders
 * are first filled from a separate SQL parameter table. The call order is: load or set parameters,
 * optionally set SQL parameters, then call build.
 */
package com.peltanor.rchart;

import android.content.res.AssetManager;
import android.util.Log;

import com.peltanor.rchart.gc.ChartColor;
import com.peltanor.rchart.gc.ChartFont;
import com.peltanor.rchart.gc.ChartImage;
import com.peltanor.rchart.gc.GraphicsProvider;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One instance owns the parameter table and the series arrays built from it. Each buildChart run
 * overwrites the series slots and the title, label and legend fields, so one instance serves one
 * build at a time.
 */
public class ChartLoader {

    public AssetManager assets;


    public String fileEncoding = "";

    /**
     * Non-null only inside buildChart, from the point JDBC_DATABASE is read until the end of the
     * build. getParsedValue checks it, so JDBC: values become query results only during a build.
     */
    private JDBCSource jdbcsource = null;

    private Object parentComponent = null;


    /**
     * Holds the chart produced by the last buildChart, which is the caller's chart when one was
     * passed to build.
     */
    public Chart gChart = null;
    /**
     * Starts true and is only ever cleared, by PAINT_DIRECT=NO in build; nothing in this class
     * sets it back to true.
     */
    public boolean paintDirect = true;

    /**
     * Series slots are indexed by the number in SERIE_n, so valid entries start at index 1 and
     * slot 0 stays unused. The buildChart loop stops before index 50.
     */
    public String[] pSeriesNames = new String[50];

    /**
     * Raw pipe-separated data per series number. A date list is rewritten in place to numbers
     * before the series object is built.
     */
    String[] pSeriesData = new String[50];
    /**
     * These three are filled only for line-type series, and which of them are non-empty decides
     * between a plain, a max/min and an open/close series.
     */
    String[] pSeriesMaxData = new String[50];
    String[] pSeriesMinData = new String[50];
    String[] pSeriesCloseData = new String[50];
    public DataSerie[] pSeries = new DataSerie[50];

    public int pnumSeries = 0;
    /**
     * Scratch copies of the title, label, series-name and legend-position settings read by
     * buildChart; they keep the values from the last build.
     */
    String ptitle;
    String ptitleFont;
    String ptitleColor;
    String pSerie;
    String Xlabel;
    String Ylabel;
    String Y2label;
    String XlabelFont;
    String YlabelFont;
    String Y2labelFont;
    String XlabelColor;
    String YlabelColor;
    String Y2labelColor;
    String plegendPosition;
    boolean plegend;
    double pchartTopMargin;
    double pchartLeftMargin;
    double pchartLegendMargin;
    double pchartBottomMargin;
    double pchartSecondYAxisMargin;

    /**
     * Parallel name/value table: loadedParameters[i] names the value in loadedValues[i], and only
     * the first loadedParametersCount entries are searched. Keys read from a file are upper-cased,
     * keys given to setParameter are stored as given, and lookups compare exactly, so case
     * matters. Capacity is 1500 distinct names.
     */
    String[] loadedParameters = new String[1500];
    String[] loadedValues = new String[1500];

    /**
     * Setting this to 0 is how the table is cleared; old strings stay in the arrays but are no
     * longer searched.
     */
    int loadedParametersCount = 0;

    public boolean promptForParameters = false;

    /**
     * Path opened by build when loadDataFile is true; empty until setDataFile is called.
     */
    private String dataFile = "";

    /**
     * Separate table for [%name] substitution inside JDBC: values, parallel like the main one and
     * holding at most 10 names.
     */
    private String[] SQLparams = new String[10];
    private String[] SQLparamsV = new String[10];
    private int SQLparamCount = 0;

    public ChartLoader() {

        loadedParametersCount = 0;
    }


    /**
     * Returns the value for an exact, case-sensitive name match, or null for a name never set.
     * repSQLParameters treats null as "leave the placeholder as it is".
     */
    private String getSQLParameterValue(String pname) {
        for (int i = 0; i < SQLparamCount; i++) {
            if (SQLparams[i].compareTo(pname) == 0) {
                return SQLparamsV[i];
            }
        }
        return null;
    }


    // Replaces [%name] placeholders with the values set through setSQLParameter
    private String repSQLParameters(String a) {
        // p is the start of a [% marker and p3 the first ] after it; the loop below runs only
        // while both exist and the ] follows the marker.
        int p = a.indexOf("[%");
        if (p != -1) {

            String p2 = a;
            int p3 = a.indexOf("]", p);

            // Example: "a [%x] b" with x set to 1 gives p=2, p3=5 and pname "x". p2 becomes "a 1
            // b" and next = 2 + 1 = 3. No further [% is found from 3, so "a 1 b" is returned.
            while ((p >= 0) && (p3 >= 0) && (p3 > p)) {
                String pname = p2.substring(p + 2, p3);
                String val = getSQLParameterValue(pname);

                if (val == null && promptForParameters) {

                }

                // Searching resumes after the inserted value, so a value that itself contains [%
                // is not expanded again. An unknown name keeps its placeholder, and the search
                // resumes after its ].
                int next = p3 + 1;
                if (val != null) {
                    p2 = p2.substring(0, p) + val + p2.substring(p3 + 1, p2.length());
                    next = p + val.length();
                }
                p = p2.indexOf("[%", next);
                if (p == -1) {
                    return p2;
                }
                // A [% with no later ] gives p3 = -1, which ends the loop and leaves that marker
                // in the returned text.
                p3 = p2.indexOf("]", p);
            }

            return p2;

        } else {
            return a;
        }
    }

    /**
     * Replaces the value of an existing name, otherwise appends it. The arrays hold 10 names, so
     * an 11th distinct name throws ArrayIndexOutOfBoundsException.
     */
    public void setSQLParameter(String name, String value) {
        for (int i = 0; i < SQLparamCount; i++) {
            if (SQLparams[i].compareTo(name) == 0) {
                SQLparamsV[i] = value;
                return;
            }
        }

        SQLparams[SQLparamCount] = name;
        SQLparamsV[SQLparamCount] = value;
        SQLparamCount++;
    }


    /**
     * Empty text returns def. N, NO, 0 and FALSE give false, and Y, YES, TRUE and 1 give true,
     * compared case-insensitively. Any other text goes to Boolean.valueOf, which yields false, so
     * "maybe" gives false rather than def. A null p throws inside the try, and def is returned.
     */
    protected static boolean convertBooleanParam(String p, boolean def) {
        boolean r = def;
        try {

            if (p.compareTo("") != 0) {
                if (p.toUpperCase().compareTo("N") == 0) {
                    r = false;
                } else if (p.toUpperCase().compareTo("NO") == 0) {
                    r = false;
                } else if (p.toUpperCase().compareTo("0") == 0) {
                    r = false;
                } else if (p.toUpperCase().compareTo("FALSE") == 0) {
                    r = false;
                } else if (p.toUpperCase().compareTo("Y") == 0) {
                    r = true;
                } else if (p.toUpperCase().compareTo("YES") == 0) {
                    r = true;
                } else if (p.toUpperCase().compareTo("TRUE") == 0) {
                    r = true;
                } else if (p.toUpperCase().compareTo("1") == 0) {
                    r = true;
                } else {
                    r = Boolean.valueOf(p);
                }
            }
        } catch (Exception e) {
        }
        return r;
    }


    /**
     * An absent or empty parameter comes back as "", which convertBooleanParam maps to def.
     */
    public boolean getBooleanParam(String pName, boolean def) {

        String s = getParameter(pName, "");
        return convertBooleanParam(s, def);
    }

    ;

    /**
     * Replaces every occurrence by rescanning from the start after each replacement, e.g.
     * "1/2/2020" with / replaced by - becomes "1-2-2020".
     */
    private String replaceStr(String a, String reemp, String por) {
        String ret = a;

        int p = ret.indexOf(reemp);

        while (p >= 0) {
            ret = ret.substring(0, p) + por + ret.substring(p + reemp.length(), ret.length());
            p = ret.indexOf(reemp);
        }

        return ret;
    }

    /**
     * A non-empty parameter replaces theDefault. Slashes then become dashes, and the length picks
     * the pattern: up to 10 characters uses dd-MM-yyyy ("01/02/2020"), longer text uses dd-MM-yyyy
     * HH:mm:ss ("01/02/2020 10:30:00"). Empty text on both sides gives null, and a parse failure
     * prints the stack trace and also returns null.
     */
    protected Date getDateParam(String pName, String theDefault) {
        Date r = null;
        String s = "";
        try {
            s = getParameter(pName, "");
            if (s.compareTo("") != 0) {
                theDefault = s;
            }

            if (theDefault.compareTo("") != 0) {
                theDefault = replaceStr(theDefault, "/", "-");
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                if (theDefault.length() > 10) {
                    dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                }

                r = dateFormat.parse(theDefault);
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

        return r;
    }

    ;

    /**
     * An unset or empty parameter returns theDefault, which may be null. Text that is not an
     * integer, such as "12.5", also falls back to theDefault without any message.
     */
    protected Integer getIntParam(String pName, Integer theDefault) {
        Integer r = theDefault;
        try {
            String s = getParameter(pName, "");
            if (s.compareTo("") != 0) {
                r = new Integer(s);
            }
        } catch (Exception e) {
        }

        return r;
    }

    ;

    /**
     * Same fallback rules as getIntParam. Callers pass null as the default to tell "not set" apart
     * from any real number.
     */
    public Double getDoubleParam(String pName, Double theDefault) {
        Double r = theDefault;
        try {
            String s = getParameter(pName, "");
            if (s.compareTo("") != 0) {
                r = new Double(s);
            }
        } catch (Exception e) {
        }

        return r;
    }

    ;

    private String getStringParam(String pName, String theDefault) {
        return getParameter(pName, theDefault);
    }

    ;


    /**
     * Only values that start exactly with JDBC:, and only while a source is open, are changed.
     * Placeholders are filled first, then the five-character prefix is cut off and the rest runs
     * as a query whose result string replaces the value. Any other value is returned unchanged.
     */
    private String getParsedValue(String v) {
        String r = v;

        if (jdbcsource != null) {
            if (v.indexOf("JDBC:") == 0) {
                r = repSQLParameters(v);

                r = jdbcsource.executeQuery(r.substring(5, r.length()));
            }
        }

        return r;
    }

    /**
     * Linear search for an exact name match. A stored empty value counts as unset and yields
     * theDefault. A non-empty value passes through getParsedValue, so the same name can give a
     * query result during a build and its raw text outside one.
     */
    public String getParameter(String pName, String theDefault) {
        for (int i = 0; i < loadedParametersCount; i++) {

            if (loadedParameters[i].compareTo(pName) == 0) {
                String r = loadedValues[i];

                if (r.length() != 0) {
                    theDefault = getParsedValue(r);
                }

                return theDefault;
            }
        }
        return theDefault;
    }


    /**
     * Leaves the name-to-color lookup entirely to GraphicsProvider. Many callers assign the result
     * even when the setting was absent and they passed "".
     */
    public static ChartColor convertColor(String color) {
        ChartColor ret;

        ret = GraphicsProvider.getColor(color);

        return ret;
    }

    ;


    /**
     * Expects family|style|size, e.g. "Arial|BOLD|12" gives Arial bold at size 12. The style must
     * be exactly BOLD or ITALIC in upper case; anything else means plain. Fewer than three pieces,
     * empty input included, returns null so callers keep their default font. A non-numeric size
     * prints a message and also returns null.
     */
    protected static ChartFont convertFont(String input) {
        ChartFont ret = null;
        int x = ChartFont.PLAIN;
        String[] param = convertList(input, "|");
        if (param == null) {
            return null;
        }
        if (param.length < 3) {
            return null;
        }
        if (param[1].compareTo("BOLD") == 0) {
            x = ChartFont.BOLD;
        }
        if (param[1].compareTo("ITALIC") == 0) {

            x = ChartFont.ITALIC;
        }


        try {
            ret = GraphicsProvider.getFont(param[0], x, new Integer(param[2]));
        } catch (Exception e) {
            System.out.println("Error converting font " + input + " " + e.getMessage());
        }

        return ret;
    }


    protected static String[] convertList(String data) {
        return convertList(data, "|");
    }

    /**
     * Counts delimiters first to size a scratch array (pieces = delimiters + 1), then cuts pieces
     * off the front. Empty pieces between delimiters are kept, but a trailing empty piece is
     * dropped: "a||b" gives [a, "", b] while "a|b|" gives [a, b]. Empty input has no pieces and
     * returns null, so callers that assign the result directly get null for an unset list.
     */
    protected static String[] convertList(String data, String delim) {
        String[] ret;

        int ic = 1;
        int p = data.indexOf(delim);
        while (p >= 0) {
            ic++;
            p = data.indexOf(delim, p + 1);
        }

        String[] pe = new String[ic];
        p = data.indexOf(delim);
        ic = 0;

        while (p >= 0) {
            pe[ic] = data.substring(0, p);

            data = data.substring(p + delim.length(), data.length());
            p = data.indexOf(delim);
            ic++;
        }

        if (data.compareTo("") != 0) {
            pe[ic] = data;
            ic++;
        }

        if (ic == 0) {
            return null;
        }

        // Copying into an exact-length array drops the unused scratch slot left by a trailing
        // delimiter.
        ret = new String[ic];

        for (int i = 0; i < ic; i++) {
            ret[i] = pe[i];
        }

        return ret;
    }


    /**
     * Returns null when the parameter is unset, because convertList returns null for "".
     */
    private String[] getItemsParameter(String name) {
        String data = getStringParam(name, "");

        String[] pe = convertList(data);

        return pe;
    }


    /**
     * Unset text gives null. Each unparseable piece becomes 0, so positions are preserved: "1|x|3"
     * gives [1.0, 0.0, 3.0].
     */
    private double[] convertDoubleList(String txt) {
        String[] pe = convertList(txt);
        double[] pData;

        if (pe == null) {
            return null;
        }

        pData = new double[pe.length];

        for (int i = 0; i < pe.length; i++) {

            try {
                pData[i] = new Double(pe[i]).doubleValue();
            } catch (Exception e) {
                pData[i] = 0;
            }
        }
        return pData;
    }

    /**
     * Parses pieces the same way as convertDoubleList, with 0 for pieces that are not integers.
     * The caller in loadAxisAndScale checks that the text is non-empty before calling.
     */
    private int[] convertIntList(String txt) {
        String[] pe = convertList(txt);
        int[] pData;


        pData = new int[pe.length];

        for (int i = 0; i < pe.length; i++) {

            try {
                pData[i] = new Integer(pe[i]).intValue();
            } catch (Exception e) {
                pData[i] = 0;
            }
        }
        return pData;
    }

    /**
     * Keeps gaps: the word NULL, in any case, becomes a null entry, so "1|null|3" gives [1.0,
     * null, 3.0]. Other unreadable pieces become 0. Empty input gives an empty array rather than
     * null, so line series always receive an array.
     */
    private Double[] convertDoubleListWithNulls(String txt) {
        String[] pe = convertList(txt);
        Double[] pData;

        if (pe == null) {
            pData = new Double[0];
        } else {
            pData = new Double[pe.length];
            for (int i = 0; i < pe.length; i++) {

                try {
                    if (pe[i].toUpperCase().compareTo("NULL") == 0) {
                        pData[i] = null;
                    } else {
                        pData[i] = new Double(pe[i]);
                    }

                } catch (Exception e) {
                    pData[i] = new Double(0);
                }


            }
        }


        return pData;
    }

    /**
     * Only "0" and FALSE, in any case, give false; every other piece, including "no", gives true.
     */
    private boolean[] convertBooleanList(String txt) {
        String[] pe = convertList(txt);
        boolean[] pData;


        pData = new boolean[pe.length];

        for (int i = 0; i < pe.length; i++) {

            try {


                if (pe[i].compareTo("0") == 0) {
                    pData[i] = false;
                } else if (pe[i].toUpperCase().compareTo("FALSE") == 0) {
                    pData[i] = false;
                } else {
                    pData[i] = true;
                }

            } catch (Exception e) {

                pData[i] = false;

            }
        }


        return pData;
    }


    /**
     * Parsing the style text is left to LineStyle; most callers treat a null result as "keep the
     * current style".
     */
    protected static LineStyle convertLineStyle(String p) {


        return LineStyle.createFromString(p);
    }


    ;

    /**
     * Same for fills: the text is parsed by FillStyle, and most callers keep their current fill on
     * null.
     */
    protected static FillStyle convertFillStyle(String p) {


        return FillStyle.createFromString(p);

    }

    ;


    /**
     * Each pipe-separated date is parsed as in getDateParam (slashes become dashes, and more than
     * 10 characters selects the time pattern). Axis.convertFromDate turns it into a number
     * relative to initialDate in dateStep units. A date that fails to parse is replaced by
     * initialDate. The output is a new pipe list that the numeric converters can read.
     */
    private String convertFromDates(String pData, String dateStep, Date initialDate) {

        String r = "";
        String[] pd = convertList(pData);
        for (int ir = 0; ir < pd.length; ir++) {

            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            if (pd[ir].length() > 10) {
                dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            }
            pd[ir] = replaceStr(pd[ir], "/", "-");

            Date date;
            try {
                date = dateFormat.parse(pd[ir]);
            } catch (Exception e) {
                date = initialDate;
                e.printStackTrace();
            }
            double val = Axis.convertFromDate(date, dateStep, initialDate);
            if (ir > 0) {
                r = r + "|";
            }
            // Truncates down to two decimals: 3.14159 becomes 3.14. Math.floor rounds toward
            // negative infinity, so -1.234 becomes -1.24.
            r = r + (Math.floor(val * 100.0) / 100.0);

        }

        return r;
    }


    /**
     * Reads scale and tick settings whose names are built from axisParameterName. For "X" most
     * names are prefixed (XSCALE_MIN, XSCALE_MAX), but some are suffixed (GRIDX, TICK_INTERVALX).
     * Display settings are then loaded through loadAxis. valueAxisDirection goes to the Axis
     * constructor unchanged; buildChart passes 0 for X and 1 for Y and Y2.
     */
    private Axis loadAxisAndScale(String axisParameterName, int valueAxisDirection) {
        Scale s = new Scale();
        Axis r = null;

        // SCALE_LOG swaps in a LogScale before any field is set, so the limits below land on the
        // object the axis keeps.
        if (getBooleanParam(axisParameterName + "SCALE_LOG", false)) {
            s = new LogScale();
        }

        // The base is stored only when it differs from 2 and the scale is logarithmic; a base
        // given without SCALE_LOG is ignored.
        int baseLog = getIntParam(axisParameterName + "SCALE_LOG_BASE", new Integer(2)).intValue();
        if (baseLog != 2) {
            if (s instanceof LogScale) {
                ((LogScale) s).base = baseLog;
            }
        }

        // Only limits that parse as numbers are stored; otherwise the Scale keeps its own min and
        // max.
        Double maxm = getDoubleParam(axisParameterName + "SCALE_MIN", null);
        Double maxM = getDoubleParam(axisParameterName + "SCALE_MAX", null);

        if (maxm != null) {
            s.min = maxm.doubleValue();
        }
        if (maxM != null) {
            s.max = maxM.doubleValue();
        }

        boolean bigGrid = getBooleanParam("GRID" + axisParameterName, false);


        // Ticks default to an interval of 1 with a big tick every 5. A BIG_TICK_INTERVAL_LIST,
        // when given, is stored as well.
        Double numb = getDoubleParam("TICK_INTERVAL" + axisParameterName, new Double(1));
        Integer bign = getIntParam("BIG_TICK_INTERVAL" + axisParameterName, new Integer(5));
        int[] bignl = null;


        if (getStringParam("BIG_TICK_INTERVAL_LIST" + axisParameterName, "").length() > 0) {
            bignl = convertIntList(getStringParam("BIG_TICK_INTERVAL_LIST" + axisParameterName, ""));
        }


        String labels = getStringParam(axisParameterName + "AXIS_LABELS", "");

        s.exactMaxValue = getBooleanParam(axisParameterName + "SCALE_EXACT_MAX", false);

        s.exactMinValue = getBooleanParam(axisParameterName + "SCALE_EXACT_MIN", false);

        if (getStringParam(axisParameterName + "SCALE_PREF_MAXMIN", "").length() > 0) {
            s.preferred_MaxMin_values = convertDoubleList(getStringParam(axisParameterName + "SCALE_PREF_MAXMIN", ""));
        }

        // The Axis is built after most scale fields are set. reverse is set just below on the same
        // Scale object, so it still reaches the axis.
        r = new Axis(valueAxisDirection, s);

        // SCALE_INVERTED is applied only when present, so an absent setting keeps the Scale's own
        // reverse value.
        if (getStringParam(axisParameterName + "SCALE_INVERTED", "").length() > 0) {
            s.reverse = getBooleanParam(axisParameterName + "SCALE_INVERTED", false);
        }

        r.bigTickInterval = bign;
        r.bigTickIntervalList = bignl;
        r.scaleTickInterval = numb;
        r.bigTicksGrid = bigGrid;

        if (labels.compareTo("") != 0) {
            r.tickLabels = convertList(labels);
        }

        loadAxis(r, axisParameterName);


        // Additional axes are numbered from 1 and loaded recursively. For example, X_1AXIS=TRUE
        // loads an axis from X_1SCALE_MIN, X_1AXIS_LABEL and so on, and that axis can have its own
        // X_1_1AXIS. Numbering stops at the first index whose flag is not true, so a gap hides
        // every later axis.
        int iu = 1;

        while (getBooleanParam(axisParameterName + "_" + iu + "AXIS", false)) {
            Axis a = loadAxisAndScale(axisParameterName + "_" + iu, valueAxisDirection);

            r.addAdditionalAxis(a);

            iu++;
        }

        return r;
    }

    /**
     * Applies display settings named a + "AXIS_...". Most scalar fields are overwritten with a
     * default when the setting is absent. Styles, fonts, fills and bar filling are replaced only
     * when their text parses.
     */
    private void loadAxis(Axis ax, String a) {

        ax.autoNumberOfTicks = getIntParam(a + "AXIS_AUTO_TICKS", new Integer(0)).intValue();

        if (getStringParam(a + "AXIS_PREF_TICK_INTERVAL", "").length() > 0) {
            ax.ticks_preferred_Interval = convertDoubleList(getStringParam(a + "AXIS_PREF_TICK_INTERVAL", ""));
        }

        if (getBooleanParam(a + "AXIS_START_WITH_BIG_TICK", false)) {
            ax.startWithBigTick = true;
        }

        // The log-interval flag puts the axis name last, e.g. TICK_LOG_INTERVALX.
        ax.logarithmicIntervals = getBooleanParam("TICK_LOG_INTERVAL" + a, false);

        ax.axisFrame = getBooleanParam(a + "AXIS_CLOSED", false);
        ax.xscaleOnTop = getBooleanParam(a + "AXIS_ON_TOP", false);
        ax.stackAdditionalAxis = getBooleanParam(a + "AXIS_STACK_ADDITIONAL", false);
        ax.labelTemplate = getStringParam(a + "AXIS_TEMPLATE", "");
        ax.label = getStringParam(a + "AXIS_LABEL", "");
        ax.dateLabelFormat = getStringParam(a + "AXIS_DATE_FORMAT", "dd-MMM-yyyy");
        ax.dateStep = getStringParam(a + "AXIS_DATE_STEP", "d");
        // The initial date is the zero point for date conversions on this axis. It stays null when
        // AXIS_INITIAL_DATE is unset or unreadable.
        ax.initialDate = getDateParam(a + "AXIS_INITIAL_DATE", "");
        Date fd = getDateParam(a + "AXIS_FINAL_DATE", "");
        // A final date sets the scale maximum in date steps counted from the initial date and
        // makes the axis use one date step per unit. It is applied after SCALE_MAX was read, so it
        // overrides it.
        if (fd != null) {
            ax.scale.max = Axis.convertFromDate(fd, ax.dateStep, ax.initialDate);
            ax.dateStepPerUnit = true;
        }

        ax.tickLabelLength = getIntParam(a + "AXIS_TICK_TEXT_LINE", new Integer(1000)).intValue();

        // The current pixel sizes serve as defaults, so an unset value keeps them. Fractional
        // values are truncated by the int cast.
        ax.tickPixels = (int) getDoubleParam(a + "AXIS_TICKPIXELS", new Double(ax.tickPixels)).doubleValue();
        ax.bigTickPixels = (int) getDoubleParam(a + "AXIS_BIGTICKPIXELS", new Double(ax.bigTickPixels)).doubleValue();

        // CERO_XAXIS and CERO_XAXIS_STYLE carry no axis prefix, so the same value is applied to
        // every axis loaded, additional ones included. LINE, NO and SCALE map to 0, 1 and 2; other
        // text leaves ceroAxis as it was.
        String ceroXAxis = getStringParam("CERO_XAXIS", "");
        if (ceroXAxis.compareTo("LINE") == 0) {
            ax.ceroAxis = 0;
        }
        if (ceroXAxis.compareTo("NO") == 0) {
            ax.ceroAxis = 1;
        }
        if (ceroXAxis.compareTo("SCALE") == 0) {
            ax.ceroAxis = 2;
        }


        LineStyle lceroXAxisStyle = convertLineStyle(getStringParam("CERO_XAXIS_STYLE", ""));
        if (lceroXAxisStyle != null) {
            ax.ceroAxisStyle = lceroXAxisStyle;
        }


        LineStyle axis = convertLineStyle(getStringParam(a + "AXIS_STYLE", ""));
        if (axis != null) {
            ax.style = axis;
        }

        LineStyle agrid = convertLineStyle(getStringParam(a + "AXIS_GRID", ""));
        if (agrid != null) {
            ax.gridStyle = agrid;
        }

        FillStyle afillgrid = convertFillStyle(getStringParam(a + "AXIS_FILL_GRID", ""));
        if (afillgrid != null) {
            ax.gridFillStyle = afillgrid;
        }

        ax.DescColor = convertColor(getStringParam(a + "AXIS_FONT_COLOR", ""));

        ChartFont lafont = convertFont(getStringParam(a + "AXIS_FONT", ""));
        if (lafont != null) {
            ax.DescFont = lafont;
        }


        // Integer scale is on unless AXIS_INTEGER is set to a false value.
        ax.IntegerScale = getBooleanParam(a + "AXIS_INTEGER", true);

        ax.scaleLabelFormat = getStringParam(a + "AXIS_LABEL_FORMAT", "");

        ax.tickAtBase = getBooleanParam(a + "AXIS_TICKATBASE", false);

        // AXIS_VERTICAL_LABELS=TRUE overrides any AXIS_ROTATE_LABELS value with 90.
        ax.rotateLabels = getIntParam(a + "AXIS_ROTATE_LABELS", new Integer(0)).intValue();

        boolean vertical = getBooleanParam(a + "AXIS_VERTICAL_LABELS", false);

        if (vertical) {
            ax.rotateLabels = 90;
        }

        FillStyle afilling = convertFillStyle(getStringParam(a + "AXIS_FILLING", ""));
        if (afilling != null) {
            ax.barFilling = afilling;
        }


        // Only BAR (1) and RAISED (2) change barStyle; the default NONE, or any other text, keeps
        // the value the Axis already has.
        String barStyle = getStringParam(a + "AXIS_BAR_STYLE", "NONE");
        if (barStyle.equals("BAR")) {
            ax.barStyle = 1;
        }
        if (barStyle.equals("RAISED")) {
            ax.barStyle = 2;
        }

        ax.barWidth = getIntParam(a + "AXIS_BAR_WIDTH", new Integer(ax.barWidth)).intValue();


        // Target zones are read from AXIS_TARGET_ZONE_1 upward until the first empty one, so the
        // numbering must be continuous.
        int it = 1;
        String tzs = getParameter(a + "AXIS_TARGET_ZONE_" + it, "");

        while (tzs.length() > 0) {
            ax.addTargetZone(AxisTargetZone.createFromString(getParameter(a + "AXIS_TARGET_ZONE_" + it, "")));

            it++;
            tzs = getParameter(a + "AXIS_TARGET_ZONE_" + it, "");
        }


    }


    /**
     * SERIE_SECONDARY_XAXIS_n and SERIE_SECONDARY_YAXIS_n are 1-based positions among the
     * additional axes created by loadAxisAndScale. 0, or a number above the count, leaves the
     * series on the main axis. With two extra Y axes, 2 selects getAdditionalAxis(1).
     */
    private void setAxisForSerie(int i, Axis pAxisX, Axis pAxisY, DataSerie ds) {

        int an = getIntParam("SERIE_SECONDARY_XAXIS_" + i, new Integer(0));

        if (an > 0) {
            if (pAxisX.getAdditionalAxisCount() >= an) {
                ds.secondaryXAxis = pAxisX.getAdditionalAxis(an - 1);
            }
        }
        an = getIntParam("SERIE_SECONDARY_YAXIS_" + i, new Integer(0));

        if (an > 0) {
            if (pAxisY.getAdditionalAxisCount() >= an) {
                ds.secondaryYAxis = pAxisY.getAdditionalAxis(an - 1);
            }
        }


    }

    /**
     * Builds in a fixed order: database source, title and labels, axes, legend, series,
     * per-plotter settings, choice of main plotter, then chart-wide options. Axes must exist
     * before series, because series take the axis scales, and date data uses the axis date step
     * and initial date. The gChart parameter shadows the field; a null argument creates a new
     * Chart, and the result is stored in the field near the end.
     */
    private Chart buildChart(Chart gChart) {

        GaugePlotter piep = null;
        LinePlotter3D lineP3D = null;
        BarPlotter barP = null;
        BarPlotter3D barP3 = null;
        PiePlotter pieP = null;
        RadarPlotter radP = null;
        Axis AxisX = null;
        Axis AxisY = null;
        Axis AxisY2 = null;
        String JDBCDatabase = "";
        String JDBCDriver = "";
        String JDBCUser = "";
        String JDBCPassword = "";
        Legend leg;
        leg = new Legend();


        JDBCDatabase = getStringParam("JDBC_DATABASE", "");
        JDBCDriver = getStringParam("JDBC_DRIVER", "");
        JDBCUser = getStringParam("JDBC_USER", "");
        JDBCPassword = getStringParam("JDBC_PASSWORD", "");




        // The source opens before most other parameters are read, so from here on any value can be
        // a JDBC: query.
        if (JDBCDatabase.length() > 0) {
            jdbcsource = new JDBCSource();
            jdbcsource.open(JDBCDatabase, JDBCDriver, JDBCUser, JDBCPassword);
        }

        // startingXValue is a static field on LineDataSerie, so it applies to every line series,
        // not only those of this chart.
        LineDataSerie.startingXValue = getIntParam("LINECHART_START_VALUE_X", new Integer(0)).intValue();

        // TITLECHART takes precedence, and TITLE is read only when TITLECHART is empty. With no
        // title text at all, gtitle stays null and no title font or color is read.
        ptitle = getStringParam("TITLECHART", "");
        if (ptitle.compareTo("") == 0) {
            ptitle = getStringParam("TITLE", "");
        }


        Title gtitle = null;
        if (ptitle.compareTo("") != 0) {

            gtitle = new Title(ptitle);
            ptitleFont = getStringParam("TITLE_FONT", "");

            ChartFont lfont;
            lfont = convertFont(ptitleFont);

            if (lfont != null) {
                gtitle.font = lfont;
            }


            ptitleColor = getStringParam("TITLE_COLOR", "");
            if (ptitleColor != null) {
                gtitle.color = convertColor(ptitleColor);
            }
        }

        HAxisLabel gaxislabelX = null;
        Xlabel = getStringParam("XLABEL", "");

        // The label is built only for non-empty text. A missing or malformed XLABEL_FONT falls
        // back to Arial bold 12, and the Y and Y2 labels below follow the same pattern.
        if (Xlabel.compareTo("") != 0) {
            XlabelFont = getStringParam("XLABEL_FONT", "");
            ChartFont lafont;
            lafont = convertFont(XlabelFont);
            if (lafont == null) {
                lafont = GraphicsProvider.getFont("Arial", ChartFont.BOLD, 12);
            }
            XlabelColor = getStringParam("XLABEL_COLOR", "");
            ChartColor labelcolor;

            if (XlabelColor != null) {
                labelcolor = convertColor(XlabelColor);
            } else {
                labelcolor = GraphicsProvider.getColor(ChartColor.BLACK);
            }

            gaxislabelX = new HAxisLabel(Xlabel, labelcolor, lafont);
            gaxislabelX.vertical = getBooleanParam("XLABEL_VERTICAL", false);
        }

        VAxisLabel gaxislabelY = null;
        Ylabel = getStringParam("YLABEL", "");

        if (Ylabel.compareTo("") != 0) {
            YlabelFont = getStringParam("YLABEL_FONT", "");
            ChartFont lafont;
            lafont = convertFont(YlabelFont);
            if (lafont == null) {
                lafont = GraphicsProvider.getFont("Arial", ChartFont.BOLD, 12);
            }


            YlabelColor = getStringParam("YLABEL_COLOR", "");
            ChartColor labelcolor;
            if (YlabelColor != null) {
                labelcolor = convertColor(YlabelColor);
            } else {
                labelcolor = GraphicsProvider.getColor(ChartColor.BLACK);
            }

            gaxislabelY = new VAxisLabel(Ylabel, labelcolor, lafont);
            gaxislabelY.vertical = getBooleanParam("YLABEL_VERTICAL", false);


        }

        // The Y2 label is a vertical label like the Y one; it is created only when Y2LABEL is
        // non-empty.
        VAxisLabel gaxislabelY2 = null;
        Y2label = getStringParam("Y2LABEL", "");
        if (Y2label.compareTo("") != 0) {
            Y2labelFont = getStringParam("Y2LABEL_FONT", "");
            ChartFont lafont;
            lafont = convertFont(Y2labelFont);
            if (lafont == null) {
                lafont = GraphicsProvider.getFont("Arial", ChartFont.BOLD, 12);
            }

            Y2labelColor = getStringParam("Y2LABEL_COLOR", "");
            ChartColor labelcolor;

            if (Y2labelColor != null) {
                labelcolor = convertColor(Y2labelColor);
            } else {
                labelcolor = GraphicsProvider.getColor(ChartColor.BLACK);
            }

            gaxislabelY2 = new VAxisLabel(Y2label, labelcolor, lafont);
            gaxislabelY2.vertical = getBooleanParam("Y2LABEL_VERTICAL", false);
        }


        // X and Y axes are on by default and Y2 is off; an axis switched off stays null. Line, bar
        // and 3D series read AxisX.scale and AxisY.scale, so those chart types need XAXIS and
        // YAXIS left on.
        boolean xaxis = getBooleanParam("XAXIS", true);
        boolean yaxis = getBooleanParam("YAXIS", true);
        boolean y2axis = getBooleanParam("Y2AXIS", false);

        if (xaxis) {
            AxisX = loadAxisAndScale("X", 0);
        }

        if (yaxis) {
            AxisY = loadAxisAndScale("Y", 1);
        }

        if (y2axis) {
            AxisY2 = loadAxisAndScale("Y2", 1);
        }


        // Legend styling is read up front. Entries are added later as each series is built, so
        // legend order follows series numbering.
        FillStyle lfill = convertFillStyle(getStringParam("LEGEND_FILL", ""));
        if (lfill != null) {
            leg.background = lfill;
        }

        LineStyle legBorder = convertLineStyle(getStringParam("LEGEND_BORDER", ""));
        if (legBorder != null) {
            leg.border = legBorder;
        }

        leg.color = convertColor(getStringParam("LEGEND_COLOR", ""));

        ChartFont lfont;
        lfont = convertFont(getStringParam("LEGEND_FONT", ""));

        if (lfont != null) {
            leg.font = lfont;
        }


        // Legend entries stack vertically unless LEGEND_VERTICAL is set false.
        leg.verticalLayout = getBooleanParam("LEGEND_VERTICAL", true);
        leg.legendLabel = getStringParam("LEGEND_LABEL", "");


        pnumSeries = 0;
        // One line plotter is shared by all LINE, B-SPLINES, CURVE and LINE_LEAST_SQUARES series.
        LinePlotter pl = null;

        // Series are read from SERIE_1 upward, at most 49 of them, stopping at the first missing
        // or empty name. The value of SERIE_n is the name shown in the legend. Each type below is
        // tested separately against stype, and a type that matches none leaves pSeries[i] null.
        for (int i = 1; i < 50; i++) {

            pSerie = getStringParam("SERIE_" + i, "");
            if (pSerie.compareTo("") == 0) {
                break;
            }


            pSeriesNames[i] = pSerie;
            pSeriesData[i] = getStringParam("SERIE_DATA_" + i, "");

            if (pSeriesData[i].indexOf("/") > 0) { // Es fecha
                pSeriesData[i] = convertFromDates(pSeriesData[i], AxisY.dateStep, AxisY.initialDate);
            }

            // Without SERIE_TYPE_n a series is a LINE.
            String stype = getStringParam("SERIE_TYPE_" + i, "LINE");

            pSeries[i] = null;
            if ((stype.compareTo("LINE") == 0) || (stype.compareTo("B-SPLINES") == 0) || (stype.compareTo("CURVE") == 0) || (stype.compareTo("LINE_LEAST_SQUARES") == 0)) {
                // The first line-type series fixes the plotter class: LINE creates a LinePlotter,
                // and the other three create a CurvePlotter. Later series join that plotter
                // whatever their type. Plotter-wide settings such as LINECHART_POINT_SIZE (default
                // 6) are read only here, once.
                if (pl == null) {
                    if (stype.compareTo("LINE") == 0) {
                        pl = new LinePlotter();
                    } else {
                        pl = new CurvePlotter();
                    }
                    pl.XScale = AxisX.scale;
                    pl.YScale = AxisY.scale;
                    if (AxisY2 != null) {
                        pl.Y2Scale = AxisY2.scale;
                    }

                    pl.fixedLimits = getBooleanParam("LINECHART_FIXED_LIMITS", false);

                    pl.pointSize = getIntParam("LINECHART_POINT_SIZE", new Integer(6)).intValue();

                    FillStyle lb = convertFillStyle(getStringParam("LINECHART_BACK", ""));
                    if (lb != null) {
                        pl.back = lb;
                    }

                }
                // A missing or unparsable SERIE_STYLE_n gives a thin black line.
                LineStyle lineS = convertLineStyle(getStringParam("SERIE_STYLE_" + i, ""));
                if (lineS == null) {
                    lineS = new LineStyle(0.2f, GraphicsProvider.getColor(ChartColor.BLACK), 1);
                }

                LineStyle vlineS = convertLineStyle(getStringParam("SERIE_V_STYLE_" + i, ""));




                // A false SERIE_DRAW_LINE_n leaves lineS null. The series is then created without
                // a line style, and its legend entry falls back to a fill in the series value
                // color.
                if (!getBooleanParam("SERIE_DRAW_LINE_" + i, true)) {
                    lineS = null;
                }
                pSeriesMaxData[i] = getStringParam("SERIE_MAX_DATA_" + i, "");


                pSeriesMaxData[i] = getStringParam("SERIE_MAX_DATA_" + i, "");
                pSeriesMinData[i] = getStringParam("SERIE_MIN_DATA_" + i, "");
                pSeriesCloseData[i] = getStringParam("SERIE_CLOSE_DATA_" + i, "");

                pSeries[i] = null;
                // The data present picks the class. No max data gives a plain LineDataSerie. Max
                // data without close data gives a MaxMinDataSerie with max values and optional min
                // values. Max with close data gives an open/close series; its min list is passed
                // even when empty, in which case convertDoubleList hands it null.
                if (pSeriesMaxData[i].length() == 0) {
                    pSeries[i] = new LineDataSerie(convertDoubleListWithNulls(pSeriesData[i]), lineS);
                    ((LineDataSerie) pSeries[i]).vstyle = vlineS;
                }
                if ((pSeriesMaxData[i].length() > 0) && (pSeriesCloseData[i].length() == 0)) {
                    pSeries[i] = new MaxMinDataSerie(convertDoubleListWithNulls(pSeriesData[i]), lineS);
                    if (pSeriesMinData[i].length() > 0) {

                        ((MaxMinDataSerie) pSeries[i]).setMaxMinValues(convertDoubleList(pSeriesMaxData[i]), convertDoubleList(pSeriesMinData[i]));
                    } else {

                        ((MaxMinDataSerie) pSeries[i]).setMaxMinValues(convertDoubleList(pSeriesMaxData[i]), null);
                    }

                    ((MaxMinDataSerie) pSeries[i]).drawLineEnd = (getStringParam("SERIE_LINE_END_" + i, "").toUpperCase().compareTo("TRUE") == 0);

                    // MaxMinType lives on the shared plotter, so the last max/min series read sets
                    // it for all of them: 0 here, 1 for open/close, and 2 when SERIE_LINE_TYPE_n
                    // is CANDLESTICK.
                    pl.MaxMinType = 0;

                    LineStyle llineS = convertLineStyle(getStringParam("SERIE_MAXMIN_STYLE_" + i, ""));
                    if (llineS != null) {
                        ((MaxMinDataSerie) pSeries[i]).maxminStyle = llineS;
                    }

                    // The bubble and bubble-fill flags need the exact word TRUE, in any case,
                    // rather than the other spellings convertBooleanParam accepts.
                    if (getStringParam("SERIE_BUBBLE_" + i, "").toUpperCase().compareTo("TRUE") == 0) {
                        ((MaxMinDataSerie) pSeries[i]).bubbleChart = true;

                        if (getStringParam("SERIE_FILL_BUBBLE_" + i, "").toUpperCase().compareTo("TRUE") == 0) {
                            ((MaxMinDataSerie) pSeries[i]).fillBubble = true;
                        } else {
                            ((MaxMinDataSerie) pSeries[i]).fillBubble = false;
                        }
                    }


                }

                if ((pSeriesMaxData[i].length() > 0) && (pSeriesCloseData[i].length() > 0)) {
                    pSeries[i] = new MaxMinDataSerie(convertDoubleListWithNulls(pSeriesData[i]), convertDoubleList(pSeriesCloseData[i]), convertDoubleList(pSeriesMaxData[i]), convertDoubleList(pSeriesMinData[i]), lineS);
                    pl.MaxMinType = 1;

                    ((MaxMinDataSerie) pSeries[i]).drawLineEnd = (getStringParam("SERIE_LINE_END_" + i, "").toUpperCase().compareTo("TRUE") == 0);

                    if (getStringParam("SERIE_LINE_TYPE_" + i, "").compareTo("CANDLESTICK") == 0) {
                        pl.MaxMinType = 2;
                    }

                    if (getStringParam("SERIE_CANDLE_POSITIVE_COLOR_" + i, "").length() > 0) {
                        ((MaxMinDataSerie) pSeries[i]).positiveValueColor = convertColor(getStringParam("SERIE_CANDLE_POSITIVE_COLOR_" + i, ""));
                    }

                    if (getStringParam("SERIE_CANDLE_NEGATIVE_COLOR_" + i, "").length() > 0) {
                        ((MaxMinDataSerie) pSeries[i]).negativeValueColor = convertColor(getStringParam("SERIE_CANDLE_NEGATIVE_COLOR_" + i, ""));
                    }

                    ((MaxMinDataSerie) pSeries[i]).openCloseWidth = getIntParam("SERIE_OPENCLOSE_WIDTH_" + i, new Integer(7));

                    LineStyle llineS = convertLineStyle(getStringParam("SERIE_MAXMIN_STYLE_" + i, ""));
                    if (llineS != null) {
                        ((MaxMinDataSerie) pSeries[i]).maxminStyle = llineS;
                    }

                }

                if (stype.compareTo("LINE") == 0) {
                    ((LineDataSerie) pSeries[i]).lineType = 0;
                }
                if (stype.compareTo("B-SPLINES") == 0) {
                    ((LineDataSerie) pSeries[i]).lineType = 2;
                }
                if (stype.compareTo("CURVE") == 0) {
                    ((LineDataSerie) pSeries[i]).lineType = 1;
                }
                if (stype.compareTo("LINE_LEAST_SQUARES") == 0) {
                    ((LineDataSerie) pSeries[i]).lineType = 3;
                }


                // X values are optional. When SERIE_DATAX_n holds a slash after its first
                // character, it is read as dates and converted with the X axis date step and
                // initial date.
                String pSerieDataX = getStringParam("SERIE_DATAX_" + i, "");
                if (pSerieDataX.length() > 0) {
                    if (pSerieDataX.indexOf("/") > 0) { // Es fecha
                        pSerieDataX = convertFromDates(pSerieDataX, AxisX.dateStep, AxisX.initialDate);
                    }
                    pSeries[i].setDatax(convertDoubleList(pSerieDataX));
                }


                // SERIE_SECONDYAXIS_n is read first; setAxisForSerie may also attach an additional
                // X or Y axis.
                pSeries[i].secondYAxis = getBooleanParam("SERIE_SECONDYAXIS_" + i, false);
                setAxisForSerie(i, AxisX, AxisY, pSeries[i]);

                FillStyle lfillS = convertFillStyle(getStringParam("SERIE_FILL_" + i, ""));
                if (lfillS != null) {
                    ((LineDataSerie) pSeries[i]).fillStyle = lfillS;
                }


                ChartFont lfont2;
                lfont2 = convertFont(getStringParam("SERIE_FONT_" + i, ""));

                if (lfont2 != null) {
                    ((LineDataSerie) pSeries[i]).valueFont = lfont2;
                }


                ChartColor lcolor2 = convertColor(getStringParam("SERIE_COLOR_" + i, ""));
                ((LineDataSerie) pSeries[i]).valueColor = lcolor2;

                ChartColor lcolorp = convertColor(getStringParam("SERIE_POINT_COLOR_" + i, ""));
                ((LineDataSerie) pSeries[i]).pointColor = lcolorp;

                ((LineDataSerie) pSeries[i]).drawPoint = getBooleanParam("SERIE_POINT_" + i, false);

                ChartImage limg = null;

                // A point image, when named, is loaded through GraphicsProvider and becomes the
                // series legend symbol.
                String limgn = getStringParam("SERIE_POINT_IMAGE_" + i, "");

                if (limgn.compareTo("") != 0) {


                    limg = GraphicsProvider.getImage(limgn);

                    ((LineDataSerie) pSeries[i]).icon = limg;


                }


                // Names that start with HIDDEN keep the series on the chart but out of the legend.
                // Otherwise the legend symbol is chosen in this order: point image, fill style,
                // line style, and finally a solid fill in the value color when the line is turned
                // off.
                if (!pSeriesNames[i].startsWith("HIDDEN")) {
                    if (limg != null) {
                        leg.addItem(pSeriesNames[i], limg);

                    } else {
                        if (lfillS == null) {
                            if (lineS != null) {
                                leg.addItem(pSeriesNames[i], lineS);
                            } else {
                                leg.addItem(pSeriesNames[i], new FillStyle(((LineDataSerie) pSeries[i]).valueColor));
                            }
                        } else {
                            leg.addItem(pSeriesNames[i], lfillS);
                        }
                    }
                }

                // The series is added to the shared plotter only after its name and legend entry
                // are set.
                pSeries[i].name = pSeriesNames[i];

                pl.addSerie(pSeries[i]);
            }
            // LINE3D series share one LinePlotter3D. Depth and separator are set only when their
            // text is present, so an absent value keeps the plotter's own default rather than 20
            // or 0.
            if (stype.compareTo("LINE3D") == 0) {
                if (lineP3D == null) {
                    lineP3D = new LinePlotter3D();
                    lineP3D.XScale = AxisX.scale;
                    lineP3D.YScale = AxisY.scale;
                    if (AxisY2 != null) {
                        lineP3D.Y2Scale = AxisY2.scale;
                    }

                    lineP3D.fixedLimits = getBooleanParam("LINECHART_FIXED_LIMITS", false);

                    if (getStringParam("LINECHART3D_BORDER", "").length() > 0) {
                        lineP3D.border = convertLineStyle(getStringParam("LINECHART3D_BORDER", ""));
                    }


                    if (getStringParam("LINECHART3D_DEPTH", "").length() > 0) {
                        lineP3D.depth = (int) getDoubleParam("LINECHART3D_DEPTH", new Double(20)).doubleValue();
                    }
                    if (getStringParam("LINECHART3D_SEPARATOR", "").length() > 0) {
                        lineP3D.interLineSpace = (int) getDoubleParam("LINECHART3D_SEPARATOR", new Double(0)).doubleValue();
                    }


                    FillStyle lb = convertFillStyle(getStringParam("LINECHART3D_BACK", ""));
                    if (lb != null) {
                        lineP3D.back = lb;
                    }

                }
                LineStyle lineS = convertLineStyle(getStringParam("SERIE_STYLE_" + i, ""));
                if (lineS == null) {
                    lineS = new LineStyle(0.2f, GraphicsProvider.getColor(ChartColor.BLACK), 1);
                }

                // Here only the exact text N turns the line off; FALSE, NO or 0 do not, unlike the
                // LINE branch.
                if (getStringParam("SERIE_DRAW_LINE_" + i, "").compareTo("N") == 0) {
                    lineS = null;
                }


                // LINE3D series are always plain LineDataSerie objects with nullable values. Their
                // SERIE_DATAX_n is not converted from dates.
                pSeries[i] = new LineDataSerie(convertDoubleListWithNulls(pSeriesData[i]), lineS);

                String pSerieDataX = getStringParam("SERIE_DATAX_" + i, "");
                if (pSerieDataX.length() > 0) {
                    pSeries[i].setDatax(convertDoubleList(pSerieDataX));
                }

                pSeries[i].secondYAxis = getBooleanParam("SERIE_SECONDYAXIS_" + i, false);
                setAxisForSerie(i, AxisX, AxisY, pSeries[i]);


                FillStyle lfillS = convertFillStyle(getStringParam("SERIE_FILL_" + i, ""));
                if (lfillS != null) {
                    ((LineDataSerie) pSeries[i]).fillStyle = lfillS;
                }


                ChartFont lfont2;
                lfont2 = convertFont(getStringParam("SERIE_FONT_" + i, ""));

                if (lfont2 != null) {
                    ((LineDataSerie) pSeries[i]).valueFont = lfont2;
                }


                ChartColor lcolor2 = convertColor(getStringParam("SERIE_COLOR_" + i, ""));
                ((LineDataSerie) pSeries[i]).valueColor = lcolor2;

                ChartImage limg = null;

                String limgn = getStringParam("SERIE_POINT_IMAGE_" + i, "");

                if (limgn.compareTo("") != 0) {


                    limg = GraphicsProvider.getImage(limgn);

                    ((LineDataSerie) pSeries[i]).icon = limg;


                }


                // Every LINE3D series gets a legend entry, whatever its name.
                if (limg != null) {
                    leg.addItem(pSeriesNames[i], limg);

                } else {
                    if (lfillS == null) {
                        if (lineS != null) {
                            leg.addItem(pSeriesNames[i], lineS);
                        } else {
                            leg.addItem(pSeriesNames[i], new FillStyle(((LineDataSerie) pSeries[i]).valueColor));
                        }
                    } else {
                        leg.addItem(pSeriesNames[i], lfillS);

                    }
                }


                pSeries[i].name = pSeriesNames[i];

                lineP3D.addSerie(pSeries[i]);
            }
            // Radar series use convertDoubleList, so NULL entries become 0 instead of gaps, and
            // they have no X values or axes. lineS is never null here because SERIE_DRAW_LINE is
            // not read, so the legend shows either the fill or the line.
            if (stype.compareTo("RADAR") == 0) {
                if (radP == null) {
                    radP = new RadarPlotter();

                }
                LineStyle lineS = convertLineStyle(getStringParam("SERIE_STYLE_" + i, ""));
                if (lineS == null) {
                    lineS = new LineStyle(0.2f, GraphicsProvider.getColor(ChartColor.BLACK), 1);
                }
                pSeries[i] = null;
                pSeries[i] = new LineDataSerie(convertDoubleList(pSeriesData[i]), lineS);

                FillStyle lfillS = convertFillStyle(getStringParam("SERIE_FILL_" + i, ""));
                if (lfillS != null) {
                    ((LineDataSerie) pSeries[i]).fillStyle = lfillS;
                }

                if (lfillS == null) {
                    leg.addItem(pSeriesNames[i], lineS);
                } else {
                    leg.addItem(pSeriesNames[i], lfillS);
                }


                ChartFont lfont2;
                lfont2 = convertFont(getStringParam("SERIE_FONT_" + i, ""));

                if (lfont2 != null) {
                    ((LineDataSerie) pSeries[i]).valueFont = lfont2;
                }


                ChartColor lcolor2 = convertColor(getStringParam("SERIE_COLOR_" + i, ""));
                ((LineDataSerie) pSeries[i]).valueColor = lcolor2;


                ChartColor lcolorp = convertColor(getStringParam("SERIE_POINT_COLOR_" + i, ""));
                ((LineDataSerie) pSeries[i]).pointColor = lcolorp;

                ((LineDataSerie) pSeries[i]).drawPoint = getBooleanParam("SERIE_POINT_" + i, false);

                pSeries[i].name = pSeriesNames[i];

                radP.addSerie(pSeries[i]);
            }

            // The bar fill comes from SERIE_STYLE_n, then SERIE_BAR_STYLE_n, then plain blue. The
            // legend always shows this fill, even when per-bar colors are given.
            if (stype.compareTo("BAR3D") == 0) {

                FillStyle lfillS = convertFillStyle(getStringParam("SERIE_STYLE_" + i, ""));
                if (lfillS == null) {
                    lfillS = convertFillStyle(getStringParam("SERIE_BAR_STYLE_" + i, ""));
                }
                if (lfillS == null) {
                    lfillS = new FillStyle(GraphicsProvider.getColor(ChartColor.BLUE));
                }
                // SERIE_BARS_START_n gives per-bar start values; when it is unset,
                // convertDoubleList passes null.
                pSeries[i] = new BarDataSerie(convertDoubleList(pSeriesData[i]), lfillS);
                ((BarDataSerie) pSeries[i]).addBarsBase(convertDoubleList(getStringParam("SERIE_BARS_START_" + i, "")));


                String pSerieDataX = getStringParam("SERIE_DATAX_" + i, "");
                if (pSerieDataX.length() > 0) {
                    pSeries[i].setDatax(convertDoubleList(pSerieDataX));
                }


                if (getStringParam("SERIE_NEGATIVE_STYLE_" + i, "").length() > 0) {
                    ((BarDataSerie) pSeries[i]).negativeStyle = convertFillStyle(getStringParam("SERIE_NEGATIVE_STYLE_" + i, ""));
                }


                leg.addItem(pSeriesNames[i], lfillS);

                // SERIE_BARS_COLORS_n gives one color per bar, each wrapped in a solid FillStyle
                // in list order.
                if (getStringParam("SERIE_BARS_COLORS_" + i, "").length() > 0) {
                    String[] colors = convertList(getStringParam("SERIE_BARS_COLORS_" + i, ""));

                    ((BarDataSerie) pSeries[i]).barStyles = new FillStyle[colors.length];
                    for (int c = 0; c < colors.length; c++) {
                        ((BarDataSerie) pSeries[i]).barStyles[c] = new FillStyle(convertColor(colors[c]));
                    }

                }

                ChartFont lfont2;
                lfont2 = convertFont(getStringParam("SERIE_FONT_" + i, ""));

                if (lfont2 != null) {
                    ((BarDataSerie) pSeries[i]).valueFont = lfont2;
                }


                ChartColor lcolor2 = convertColor(getStringParam("SERIE_COLOR_" + i, ""));
                ((BarDataSerie) pSeries[i]).valueColor = lcolor2;

                pSeries[i].secondYAxis = getBooleanParam("SERIE_SECONDYAXIS_" + i, false);
                setAxisForSerie(i, AxisX, AxisY, pSeries[i]);


                // Border type codes are NORMAL 0, LOWERED 1, RAISED 2 and NO 3; other text keeps
                // the series default.
                String btype = getStringParam("SERIE_BORDER_TYPE_" + i, "");
                if (btype.compareTo("LOWERED") == 0) {
                    ((BarDataSerie) pSeries[i]).borderType = 1;
                }
                if (btype.compareTo("RAISED") == 0) {
                    ((BarDataSerie) pSeries[i]).borderType = 2;
                }
                if (btype.compareTo("NO") == 0) {
                    ((BarDataSerie) pSeries[i]).borderType = 3;
                }
                if (btype.compareTo("NORMAL") == 0) {
                    ((BarDataSerie) pSeries[i]).borderType = 0;
                }

                LineStyle lint = convertLineStyle(getStringParam("SERIE_BORDER_" + i, ""));
                if (lint != null) {
                    ((BarDataSerie) pSeries[i]).border = lint;
                }


                // Plotter-wide 3D bar settings are read with the first BAR3D series.
                // BARCHART_BAR_AT_AXIS and BARCHART_CUMULATIVE use the same names as for flat
                // bars.
                if (barP3 == null) {
                    barP3 = new BarPlotter3D();
                    barP3.XScale = AxisX.scale;
                    barP3.YScale = AxisY.scale;
                    barP3.barAtAxis = getBooleanParam("BARCHART_BAR_AT_AXIS", false);
                    if (AxisY2 != null) {
                        barP3.Y2Scale = AxisY2.scale;
                    }

                    if (getStringParam("BARCHART3D_DEPTH", "").length() > 0) {
                        barP3.depth = (int) getDoubleParam("BARCHART3D_DEPTH", new Double(20)).doubleValue();
                    }

                    barP3.fullDepth = (getStringParam("BARCHART3D_FULL_DEPTH", "").toUpperCase().compareTo("TRUE") == 0);


                    FillStyle lb = convertFillStyle(getStringParam("BARCHART3D_BACK", ""));
                    if (lb != null) {
                        barP3.back = lb;
                    }

                    barP3.cumulative = getBooleanParam("BARCHART_CUMULATIVE", false);
                }

                // BARCHART_VERTICAL is read again for each series, but the name has no series
                // number, so every read gives the same value.
                barP3.verticalBars = getBooleanParam("BARCHART_VERTICAL", true);


                pSeries[i].name = pSeriesNames[i];

                barP3.addSerie(pSeries[i]);
            }


            // Flat bars follow the same steps as BAR3D, with a shared BarPlotter that also reads
            // the BACK, CUMULATIVE_BACK_COMPATIBLE and EVENTCHART options.
            if (stype.compareTo("BAR") == 0) {

                FillStyle lfillS = convertFillStyle(getStringParam("SERIE_STYLE_" + i, ""));
                if (lfillS == null) {
                    lfillS = convertFillStyle(getStringParam("SERIE_BAR_STYLE_" + i, ""));
                }
                if (lfillS == null) {
                    lfillS = new FillStyle(GraphicsProvider.getColor(ChartColor.BLUE));
                }


                pSeries[i] = new BarDataSerie(convertDoubleList(pSeriesData[i]), lfillS);

                ((BarDataSerie) pSeries[i]).addBarsBase(convertDoubleList(getStringParam("SERIE_BARS_START_" + i, "")));

                String pSerieDataX = getStringParam("SERIE_DATAX_" + i, "");
                if (pSerieDataX.length() > 0) {
                    pSeries[i].setDatax(convertDoubleList(pSerieDataX));
                }


                if (getStringParam("SERIE_NEGATIVE_STYLE_" + i, "").length() > 0) {
                    ((BarDataSerie) pSeries[i]).negativeStyle = convertFillStyle(getStringParam("SERIE_NEGATIVE_STYLE_" + i, ""));
                }


                leg.addItem(pSeriesNames[i], lfillS);

                if (getStringParam("SERIE_BARS_COLORS_" + i, "").length() > 0) {
                    String[] colors = convertList(getStringParam("SERIE_BARS_COLORS_" + i, ""));

                    ((BarDataSerie) pSeries[i]).barStyles = new FillStyle[colors.length];
                    for (int c = 0; c < colors.length; c++) {
                        ((BarDataSerie) pSeries[i]).barStyles[c] = new FillStyle(convertColor(colors[c]));
                    }

                }

                ChartFont lfont2;
                lfont2 = convertFont(getStringParam("SERIE_FONT_" + i, ""));

                if (lfont2 != null) {
                    ((BarDataSerie) pSeries[i]).valueFont = lfont2;
                }


                ChartColor lcolor2 = convertColor(getStringParam("SERIE_COLOR_" + i, ""));
                ((BarDataSerie) pSeries[i]).valueColor = lcolor2;


                pSeries[i].secondYAxis = getBooleanParam("SERIE_SECONDYAXIS_" + i, false);
                setAxisForSerie(i, AxisX, AxisY, pSeries[i]);

                String btype = getStringParam("SERIE_BORDER_TYPE_" + i, "");
                if (btype.compareTo("LOWERED") == 0) {
                    ((BarDataSerie) pSeries[i]).borderType = 1;
                }
                if (btype.compareTo("RAISED") == 0) {
                    ((BarDataSerie) pSeries[i]).borderType = 2;
                }
                if (btype.compareTo("NO") == 0) {
                    ((BarDataSerie) pSeries[i]).borderType = 3;
                }
                if (btype.compareTo("NORMAL") == 0) {
                    ((BarDataSerie) pSeries[i]).borderType = 0;
                }

                LineStyle lint = convertLineStyle(getStringParam("SERIE_BORDER_" + i, ""));
                if (lint != null) {
                    ((BarDataSerie) pSeries[i]).border = lint;
                }

                if (barP == null) {
                    barP = new BarPlotter();
                    barP.XScale = AxisX.scale;
                    barP.YScale = AxisY.scale;
                    if (AxisY2 != null) {
                        barP.Y2Scale = AxisY2.scale;
                    }
                    barP.barAtAxis = getBooleanParam("BARCHART_BAR_AT_AXIS", false);

                    FillStyle lb = convertFillStyle(getStringParam("BARCHART_BACK", ""));


                    if (lb != null) {
                        barP.back = lb;
                    }

                    barP.cumulative = getBooleanParam("BARCHART_CUMULATIVE", false);

                    // BARCHART_CUMULATIVE_BACK_COMPATIBLE can only switch this flag on.
                    if (getBooleanParam("BARCHART_CUMULATIVE_BACK_COMPATIBLE", false)) {
                        barP.cumulativeBackwardsCompatible = true;
                    }
                    barP.eventChart = getBooleanParam("BARCHART_EVENTCHART", false);
                }

                barP.verticalBars = getBooleanParam("BARCHART_VERTICAL", true);


                pSeries[i].name = pSeriesNames[i];

                barP.addSerie(pSeries[i]);
            }


            // A PIE series with no data is skipped. Slice fills come from PIE_STYLE_1 upward,
            // stopping at the first missing or unreadable style, and each also adds a legend item
            // named by PIE_NAME_n. Those names carry the slice number, not the series number, so a
            // second PIE series adds the same entries again. The 50-slot fill array is passed
            // whole, with nulls after the last style.
            if (stype.compareTo("PIE") == 0) {
                if (pSeriesData[i].length() > 0) {


                    FillStyle[] lfillS = new FillStyle[50];
                    for (int ig = 1; ig < 50; ig++) {
                        FillStyle a = convertFillStyle(getStringParam("PIE_STYLE_" + ig, ""));
                        if (a == null) {
                            break;
                        }
                        lfillS[ig - 1] = a;
                        leg.addItem(getStringParam("PIE_NAME_" + ig, ""), a);
                    }


                    boolean[] together = null;
                    String[] labels = null;

                    // Labels and together flags are optional and stay null when unset.
                    if (getStringParam("SERIE_LABELS_" + i, "").length() > 0) {
                        labels = getItemsParameter("SERIE_LABELS_" + i);
                    }

                    if (getStringParam("SERIE_TOGETHER_" + i, "").length() > 0) {
                        together = convertBooleanList(getStringParam("SERIE_TOGETHER_" + i, ""));
                    }


                    pSeries[i] = new PieDataSerie(convertDoubleList(pSeriesData[i]), lfillS, together, labels);


                    ChartFont lfont2;
                    lfont2 = convertFont(getStringParam("SERIE_FONT_" + i, ""));

                    if (lfont2 != null) {
                        ((PieDataSerie) pSeries[i]).valueFont = lfont2;
                    }

                    // SERIE_FONT_n=NULL removes the value font. convertFont returns null for that
                    // text, so the check above keeps the default, and this line then clears it.
                    if (getStringParam("SERIE_FONT_" + i, "").compareTo("NULL") == 0) {
                        ((PieDataSerie) pSeries[i]).valueFont = null;
                    }


                    ChartColor lcolor2 = convertColor(getStringParam("SERIE_COLOR_" + i, ""));
                    ((PieDataSerie) pSeries[i]).valueColor = lcolor2;
                    ((PieDataSerie) pSeries[i]).drawPercentages = getBooleanParam("SERIE_PERCENTAGES_" + i, true);

                    // SERIE_DISTCENTER_n overrides the label distance only when it parses as a
                    // number.
                    Double distc = getDoubleParam("SERIE_DISTCENTER_" + i, null);
                    if (distc != null) {
                        ((PieDataSerie) pSeries[i]).textDistanceToCenter = distc.doubleValue();
                    }


                    // PIE_LABEL_FORMAT is read once, with the first pie series.
                    if (pieP == null) {
                        pieP = new PiePlotter();
                        pieP.labelFormat = getStringParam("PIE_LABEL_FORMAT", "");

                    }

                    pSeries[i].name = pSeriesNames[i];


                    pieP.addSerie(pSeries[i]);
                }
            }

            // A GAUGE series with empty data ends the whole series loop through break, so no later
            // SERIE_n is read. Needle fills are read from GAUGE_NEEDLE_STYLE_1 upward, the same
            // way as pie slices.
            if (stype.compareTo("GAUGE") == 0) {
                if (pSeriesData[i].compareTo("") == 0) {
                    break;
                }


                FillStyle[] lfillS = new FillStyle[50];
                for (int ig = 1; ig < 50; ig++) {
                    FillStyle a = convertFillStyle(getStringParam("GAUGE_NEEDLE_STYLE_" + ig, ""));
                    if (a == null) {
                        break;
                    }
                    lfillS[ig - 1] = a;
                    leg.addItem(getStringParam("GAUGE_NEEDLE_" + ig, ""), a);
                }


                pSeries[i] = new GaugeDataSerie(convertDoubleList(pSeriesData[i]), lfillS);


                ChartFont lfont2;
                lfont2 = convertFont(getStringParam("SERIE_FONT_" + i, ""));

                if (lfont2 != null) {
                    ((GaugeDataSerie) pSeries[i]).valueFont = lfont2;
                }

                if (getStringParam("SERIE_FONT_" + i, "").compareTo("NULL") == 0) {
                    ((GaugeDataSerie) pSeries[i]).valueFont = null;
                }


                ChartColor lcolor2 = convertColor(getStringParam("SERIE_COLOR_" + i, ""));
                ((GaugeDataSerie) pSeries[i]).valueColor = lcolor2;

                LineStyle llineS2 = convertLineStyle(getStringParam("SERIE_NEEDLE_STYLE_" + i, ""));
                if (llineS2 == null) {
                    // Needles default to a black line of width 2. Their length comes from
                    // SERIE_NEEDLE_LENTGH_n, default 80.
                    llineS2 = new LineStyle(2.0f, GraphicsProvider.getColor(ChartColor.BLACK), 1);
                }

                ((GaugeDataSerie) pSeries[i]).needleStyle = llineS2;
                ((GaugeDataSerie) pSeries[i]).needleLength = getIntParam("SERIE_NEEDLE_LENTGH_" + i, new Integer(80)).intValue();


                if (piep == null) {
                    piep = new GaugePlotter();
                }

                pSeries[i].name = pSeriesNames[i];


                piep.addSerie(pSeries[i]);
            }


            // Settings common to every type are applied here. pSeries[i] is null for a skipped pie
            // or an unknown type. Unset tips and links become null through convertList, and the
            // number format defaults to #####.##.
            if (pSeries[i] != null) {
                pSeries[i].valueFormat = getStringParam("SERIE_FORMAT_" + i, "#####.##");

                pSeries[i].labelTemplate = getStringParam("SERIE_LABEL_TEMPLATE_" + i, "");
                pSeries[i].tips = convertList(getStringParam("SERIE_TIPS_" + i, ""));
                pSeries[i].htmlLinks = convertList(getStringParam("SERIE_LINKS_" + i, ""));
                if (getStringParam("SERIE_DATA_LABELS_" + i, "").length() > 0) {
                    pSeries[i].dataLabels = convertList(getStringParam("SERIE_DATA_LABELS_" + i, ""));
                }
            }
        }

        // The curve segment count, default 24, is read only when the shared line plotter is a
        // CurvePlotter.
        if (pl != null) {
            if (pl instanceof CurvePlotter) {
                ((CurvePlotter) pl).segments = getIntParam("CURVECHART_SEGMENTS", new Integer(24)).intValue();
            }
        }

        // Bar spacing settings use the same names for flat and 3D bars and are read after all
        // series. Width and spacing keep the plotter defaults when absent, while the base defaults
        // to 0 and summed labels to true.
        if (barP != null) {
            barP.barsBase = getDoubleParam("BARCHART_BASE", new Double(0)).doubleValue();
            barP.summedLabels = getBooleanParam("BARCHART_SUMMED_LABELS", true);

            Integer barWidth = getIntParam("BARCHART_BARWIDTH", null);
            if (barWidth != null) {
                barP.barWidth = barWidth.intValue();
            }


            Integer barSpace = getIntParam("BARCHART_BARSPACE", null);
            if (barSpace != null) {
                barP.interBarSpace = barSpace.intValue();
            }


            Double groupSpace = getDoubleParam("BARCHART_GROUPSPACE", null);
            if (groupSpace != null) {
                barP.InterGroupSpace = groupSpace.doubleValue();
            }


        }

        if (barP3 != null) {
            barP3.barsBase = getDoubleParam("BARCHART_BASE", new Double(0)).doubleValue();
            barP3.summedLabels = getBooleanParam("BARCHART_SUMMED_LABELS", true);
            Integer barWidth = getIntParam("BARCHART_BARWIDTH", null);
            if (barWidth != null) {
                barP3.barWidth = barWidth.intValue();
            }


            Integer barSpace = getIntParam("BARCHART_BARSPACE", null);
            if (barSpace != null) {
                barP3.interBarSpace = barSpace.intValue();
            }


            Double groupSpace = getDoubleParam("BARCHART_GROUPSPACE", null);
            if (groupSpace != null) {
                barP3.InterGroupSpace = groupSpace.doubleValue();
            }


        }


        // Radar options are read once, after all series. Point colors and factor colors are pipe
        // lists of color names converted in order, and factor maxima, minima and names are pipe
        // lists.
        if (radP != null) {
            Double vA = getDoubleParam("RADARCHART_RADIUS", null);
            if (vA != null) {
                radP.radiusModifier = vA.doubleValue();
            }

            radP.drawCircle = getBooleanParam("RADARCHART_CIRCLE", false);

            FillStyle lb = convertFillStyle(getStringParam("RADARCHART_BACK", ""));
            if (lb != null) {
                radP.backStyle = lb;
            }

            if (getStringParam("RADARCHART_POINT_COLORS_SCALE", "").length() > 0) {
                radP.pointColorScale = convertDoubleList(getStringParam("RADARCHART_POINT_COLORS_SCALE", ""));
            }


            if (getStringParam("RADARCHART_POINT_COLORS", "").length() > 0) {
                String[] pointColors = convertList(getStringParam("RADARCHART_POINT_COLORS", ""));
                radP.pointColors = new ChartColor[pointColors.length];
                for (int c = 0; c < pointColors.length; c++) {
                    radP.pointColors[c] = convertColor(pointColors[c]);
                }
            }


            if (getStringParam("RADARCHART_FACTOR_COLORS", "").length() > 0) {
                String[] factorColors = convertList(getStringParam("RADARCHART_FACTOR_COLORS", ""));
                radP.factorColors = new ChartColor[factorColors.length];
                for (int c = 0; c < factorColors.length; c++) {
                    radP.factorColors[c] = convertColor(factorColors[c]);
                }
            }

            LineStyle llstyle = convertLineStyle(getStringParam("RADARCHART_BORDER", ""));
            if (llstyle != null) {
                radP.border = llstyle;
            }

            llstyle = convertLineStyle(getStringParam("RADARCHART_GRID", ""));
            if (llstyle != null) {
                radP.gridStyle = llstyle;
            }


            ChartFont rfont;
            rfont = convertFont(getStringParam("RADARCHART_GRID_FONT", ""));
            if (rfont != null) {
                radP.gridFont = rfont;
            }

            radP.gridFontColor = convertColor(getStringParam("RADARCHART_GRID_FONT_COLOR", ""));

            rfont = convertFont(getStringParam("RADARCHART_FACTOR_FONT", ""));
            if (rfont != null) {
                radP.factorFont = rfont;
            }

            radP.factorColor = convertColor(getStringParam("RADARCHART_FACTOR_COLOR", ""));

            String radarFactorMaxs = getStringParam("RADARCHART_FACTOR_MAX", "");
            if (radarFactorMaxs.length() > 0) {
                radP.factorMaxs = convertDoubleList(radarFactorMaxs);
            }
            String radarFactorMins = getStringParam("RADARCHART_FACTOR_MIN", "");
            if (radarFactorMins.length() > 0) {
                radP.factorMins = convertDoubleList(radarFactorMins);
            }


            String radarFactorNames = getStringParam("RADARCHART_FACTOR_NAMES", "");
            if (radarFactorNames.length() > 0) {
                radP.factorNames = convertList(radarFactorNames);
            }


            // An absent or unreadable value keeps the plotter's own tick count.
            radP.ticks = getIntParam("RADARCHART_TICKS", new Integer(radP.ticks)).intValue();
            radP.tickLabelFormat = getStringParam("RADARCHART_TICK_FORMAT", "");

        }


        // PIECHART_RADIUS applies only when it is numeric, and the 3D effect is off unless
        // PIECHART_3D is true.
        if (pieP != null) {

            Double vA = getDoubleParam("PIECHART_RADIUS", null);
            if (vA != null) {
                pieP.radiusModifier = vA.doubleValue();
            }


            pieP.effect3D = getBooleanParam("PIECHART_3D", false);

            LineStyle llstyle = convertLineStyle(getStringParam("PIE_BORDER", ""));
            if (llstyle != null) {
                pieP.border = llstyle;
            }

            llstyle = convertLineStyle(getStringParam("PIE_LABEL_LINE", ""));
            if (llstyle != null) {
                pieP.labelLine = llstyle;
            }


        }

        // Options are read for up to three gauge plotters. The main gauge uses GAUGE_ names, and
        // the optional sub-gauges use GAUGE1_ and GAUGE2_; each sub-gauge is created only when
        // GAUGE1_ENABLE or GAUGE2_ENABLE is true.
        if (piep != null) {

            Double vA = getDoubleParam("GAUGE_RADIUS", null);
            if (vA != null) {
                piep.radiusModifier = vA.doubleValue();
            }
            piep.subGaugeSize = getIntParam("GAUGE_SUBGAUGE_SIZE", new Integer(30)).intValue();

            piep.axis2Margin = getIntParam("GAUGE_AXIS2_MARGIN", new Integer(40)).intValue();
            piep.axis2LabelMargin = getIntParam("GAUGE_AXIS2_LABEL_MARGIN", new Integer(-20)).intValue();

            GaugePlotter p1 = null;
            GaugePlotter p2 = null;

            for (int g = 0; g < 3; g++) { // 0 main 1 Gauge1 2 Gauge2

                // postGauge is "" for g=0 and the digit otherwise, so g=0 reads GAUGE_BORDER and
                // g=1 reads GAUGE1_BORDER.
                String postGauge = "";
                if (g > 0) {
                    postGauge = "" + g;
                }

                GaugePlotter gp = null;

                if (g == 0) {
                    gp = piep;
                }

                if (g == 1) {
                    if (getBooleanParam("GAUGE1_ENABLE", false)) {
                        p1 = new GaugePlotter();
                        gp = p1;
                    }
                }

                if (g == 2) {
                    if (getBooleanParam("GAUGE2_ENABLE", false)) {
                        p2 = new GaugePlotter();
                        gp = p2;
                    }
                }

                if (gp != null) {

                    LineStyle llstyle = convertLineStyle(getStringParam("GAUGE" + postGauge + "_BORDER", ""));
                    if (llstyle != null) {
                        gp.border = llstyle;
                    }

                    gp.needleBase = getIntParam("GAUGE" + postGauge + "_BASE", new Integer(8)).intValue();

                    gp.axis1Margin = getIntParam("GAUGE" + postGauge + "_AXIS1_MARGIN", new Integer(5)).intValue();
                    gp.axis1LabelMargin = getIntParam("GAUGE" + postGauge + "_AXIS1_LABEL_MARGIN", new Integer(10)).intValue();
                    // Both zone limits default to -1, and a zone color is set only when one is
                    // given.
                    gp.maxZone = getDoubleParam("GAUGE" + postGauge + "_MAX_ZONE", new Double(-1)).doubleValue();

                    if (getStringParam("GAUGE" + postGauge + "_MAX_ZONE_COLOR", "").length() > 0) {
                        gp.maxZoneColor = new FillStyle(convertColor(getStringParam("GAUGE" + postGauge + "_MAX_ZONE_COLOR", "")));
                    }

                    gp.minZone = getDoubleParam("GAUGE" + postGauge + "_MIN_ZONE", new Double(-1)).doubleValue();
                    if (getStringParam("GAUGE" + postGauge + "_MIN_ZONE_COLOR", "").length() > 0) {
                        gp.minZoneColor = new FillStyle(convertColor(getStringParam("GAUGE" + postGauge + "_MIN_ZONE_COLOR", "")));
                    }


                    gp.maxminZoneWidth = getIntParam("GAUGE" + postGauge + "_MAXMIN_ZONE_WIDTH", new Integer(50)).intValue();
                    gp.maxminZoneMargin = getIntParam("GAUGE" + postGauge + "_MAXMIN_ZONE_MARGIN", new Integer(5)).intValue();

                    // The angles default to a sweep from -20 to 200.
                    gp.endAngle = getIntParam("GAUGE" + postGauge + "_END_ANGLE", new Integer(200)).intValue();
                    gp.startAngle = getIntParam("GAUGE" + postGauge + "_START_ANGLE", new Integer(-20)).intValue();

                    FillStyle lb = convertFillStyle(getStringParam("GAUGE" + postGauge + "_BACK", ""));
                    if (lb != null) {
                        gp.gaugeback = lb;
                    }
                }

            }


            // Axes go to the gauges instead of the chart. The main gauge always takes X as axis1,
            // sub-gauge 1 takes Y and sub-gauge 2 takes Y2. The main gauge's axis2 becomes Y2 when
            // there is no sub-gauge 2, then Y when there is no sub-gauge 1, so with neither it
            // ends up with Y.
            piep.subGauge1 = p1;
            piep.subGauge2 = p2;

            piep.axis1 = AxisX;

            if (p1 != null) {
                p1.axis1 = AxisY;
            }
            if (p2 != null) {
                p2.axis1 = AxisY2;
            }
            if (p2 == null) {
                piep.axis2 = AxisY2;
            }
            if (p1 == null) {
                piep.axis2 = AxisY;
            }

            // With the locals cleared, resetChart below receives null axes and no Y2 scale is set
            // on the chart.
            AxisX = null;
            AxisY = null;
            AxisY2 = null;

        }


        // The main plotter is the first one present in this order: bar, 3D bar, 3D line, line,
        // pie, radar, gauge.
        Plotter mainPlotter = null;

        if (null == null) {
            mainPlotter = barP;
        }
        if (mainPlotter == null) {
            mainPlotter = barP3;
        }
        if (mainPlotter == null) {
            mainPlotter = lineP3D;
        }
        if (mainPlotter == null) {
            mainPlotter = pl;
        }
        if (mainPlotter == null) {
            mainPlotter = pieP;
        }
        if (mainPlotter == null) {
            mainPlotter = radP;
        }
        if (mainPlotter == null) {
            mainPlotter = piep;
        }


        // A chart passed in is reset and reused rather than replaced.
        if (gChart == null) {
            gChart = new Chart();
        }

        // When pie or radar is the main plotter, the chart is reset a second time with null axes.
        gChart.resetChart(gtitle, mainPlotter, AxisX, AxisY);
        if (mainPlotter == pieP) {
            gChart.resetChart(gtitle, mainPlotter, null, null);
        }
        if (mainPlotter == radP) {
            gChart.resetChart(gtitle, mainPlotter, null, null);
        }


        // Showing tips or the pointer position forces point selection on, whatever
        // CHART_POINT_SELECTION says.
        gChart.showTips = getBooleanParam("CHART_SHOW_TIPS", false);
        gChart.showPosition = getBooleanParam("CHART_SHOW_POSITION", false);
        gChart.activateSelection = getBooleanParam("CHART_POINT_SELECTION", false);
        gChart.onClickJSFunction = getStringParam("CHART_ON_CLICK_FUNCTION", gChart.onClickJSFunction);

        if (gChart.showTips) {
            gChart.activateSelection = true;
        }
        if (gChart.showPosition) {
            gChart.activateSelection = true;
        }

        // Notes are read from CHART_NOTE1 upward, with no underscore in the name, until the first
        // empty one.
        int it = 1;
        String notetxt;
        notetxt = getStringParam("CHART_NOTE" + it, "");
        while (notetxt.length() > 0) {

            gChart.addNote(getStringParam("CHART_NOTE" + it, ""));

            it++;
            notetxt = getStringParam("CHART_NOTE" + it, "");
        }


        // Tip defaults are the color names YELLOW and BLACK and the font SERIF|PLAIN|10, which is
        // parsed like any other font value.
        gChart.tipColor = convertColor(getStringParam("CHART_TIPS_COLOR", "YELLOW"));
        gChart.tipFontColor = convertColor(getStringParam("CHART_TIPS_FONT_COLOR", "BLACK"));

        gChart.tipFont = convertFont(getStringParam("CHART_TIPS_FONT", "SERIF|PLAIN|10"));


        gChart.htmlLinkTarget = getStringParam("CHART_LINKS_TARGET", "_new");


        gChart.repaintAll = true;
        gChart.XLabel = gaxislabelX;
        gChart.YLabel = gaxislabelY;
        gChart.Y2Label = gaxislabelY2;
        // The Y2 axis reaches the chart only here; after a gauge build it is null and this step is
        // skipped.
        if (AxisY2 != null) {
            gChart.setY2Scale(AxisY2);
        }
        // Plotters other than the main one are added in a fixed order: pie, line, 3D line, 3D bar,
        // bar, gauge.
        if (pieP != null) {
            if (pieP != mainPlotter) {
                gChart.addPlotter(pieP);
            }
        }
        if (pl != null) {
            if (pl != mainPlotter) {
                gChart.addPlotter(pl);
            }
        }
        if (lineP3D != null) {
            if (lineP3D != mainPlotter) {
                gChart.addPlotter(lineP3D);
            }
        }
        if (barP3 != null) {
            if (barP3 != mainPlotter) {
                gChart.addPlotter(barP3);
            }
        }
        if (barP != null) {
            if (barP != mainPlotter) {
                gChart.addPlotter(barP);
            }
        }
        if (piep != null) {
            if (piep != mainPlotter) {
                gChart.addPlotter(piep);
            }
        }


        // The legend is attached unless LEGEND is false. LEGEND_POSITION maps RIGHT to layout 0,
        // TOP to 1 and BOTTOM to 2; any other text leaves the layout unchanged.
        if (getBooleanParam("LEGEND", true)) {
            gChart.legend = leg;
        }
        plegendPosition = getStringParam("LEGEND_POSITION", "RIGHT");
        if (plegendPosition.compareTo("RIGHT") == 0) {
            gChart.layout = 0;
        }
        if (plegendPosition.compareTo("BOTTOM") == 0) {
            gChart.layout = 2;
        }
        if (plegendPosition.compareTo("TOP") == 0) {
            gChart.layout = 1;
        }

        // Each margin replaces the chart default only when it parses as a number.
        Double dvalue = getDoubleParam("LEFT_MARGIN", null);
        if (dvalue != null) {
            gChart.leftMargin = dvalue.doubleValue();
        }

        dvalue = getDoubleParam("RIGHT_MARGIN", null);
        if (dvalue != null) {
            gChart.rightMargin = dvalue.doubleValue();
        }

        dvalue = getDoubleParam("TOP_MARGIN", null);
        if (dvalue != null) {
            gChart.topMargin = dvalue.doubleValue();
        }

        dvalue = getDoubleParam("LEGEND_MARGIN", null);
        if (dvalue != null) {
            gChart.legendMargin = dvalue.doubleValue();
        }

        dvalue = getDoubleParam("BOTTOM_MARGIN", null);
        if (dvalue != null) {
            gChart.bottomMargin = dvalue.doubleValue();
        }


        LineStyle lstyle2 = convertLineStyle(getStringParam("CHART_BORDER", ""));
        if (lstyle2 != null) {
            gChart.border = lstyle2;
        }

        FillStyle lstyle = convertFillStyle(getStringParam("CHART_FILL", ""));
        if (lstyle != null) {
            gChart.back = lstyle;
        }

        if (getBooleanParam("CHART_FULL_XAXIS", false)) {
            gChart.fullXAxis = true;
        }


        // Unlike the other margins, the second-axis margin is always written, as 0 when unset,
        // while CHART_AXIS_MARGIN is written only when present.
        gChart.secondYAxisMargin = getDoubleParam("CHART_SECOND_AXIS_MARGIN", new Double(0)).doubleValue();


        if (getStringParam("CHART_AXIS_MARGIN", "").length() > 0) {
            gChart.axisMargin = getDoubleParam("CHART_AXIS_MARGIN", new Double(0)).doubleValue();
        }

        String iimg = getStringParam("BACK_IMAGE", "");

        if (iimg.compareTo("") != 0) {

            gChart.backImage = GraphicsProvider.getImage(iimg);

        }


        gChart.repaintAll = true;
        gChart.repaintAlways = true;

        // The field now holds the chart being built, the same object that build returns.
        this.gChart = gChart;

        // Double buffering can only be switched off here, by DOUBLE_BUFFERING=NO in any case.
        if (getStringParam("DOUBLE_BUFFERING", "").toUpperCase().compareTo("NO") == 0) {
            gChart.doubleBuffering = false;
        }


        // A virtual size of 0 is written when CHART_WIDTH or CHART_HEIGHT is unset.
        gChart.virtualWidth = (int) getDoubleParam("CHART_WIDTH", new Double(0)).doubleValue();
        gChart.virtualHeight = (int) getDoubleParam("CHART_HEIGHT", new Double(0)).doubleValue();


        // Chart target zones follow the same rule as axis target zones: CHART_TARGET_ZONE_1
        // upward, until the first empty value.
        it = 1;
        String tzs = getParameter("CHART_TARGET_ZONE_" + it, "");

        while (tzs.length() > 0) {
            gChart.addTargetZone(TargetZone.createFromString(getParameter("CHART_TARGET_ZONE_" + it, "")));

            it++;
            tzs = getParameter("CHART_TARGET_ZONE_" + it, "");
        }

        // Realtime refresh defaults to 2000 ms, and REALTIME_DATAFILE is stored unchanged as the
        // reload source.
        gChart.msecs = getIntParam("REALTIME_MSECS", new Integer(2000)).intValue();

        gChart.reloadFrom = getParameter("REALTIME_DATAFILE", "");

        // WIDTH and HEIGHT default to 500 each. If WIDTH parses but HEIGHT does not, width keeps
        // its parsed value and height stays 500.
        int width2 = 500;
        int height2 = 500;

        try {
            width2 = new Integer(getStringParam("WIDTH", "500")).intValue();
            height2 = new Integer(getStringParam("HEIGHT", "500")).intValue();
        } catch (Exception e) {
        }

        gChart.setWidth(width2);
        gChart.setHeight(height2);

        // The source is dropped at the end of the build, so JDBC: values read after build return
        // their raw text.
        if (jdbcsource != null) {
            jdbcsource = null;
        }

        // The chart keeps a reference back to this loader.
        gChart.loader = this;

        return gChart;
    }

    /**
     * Reads the whole stream into one string with lines joined by \r\n, then cuts it into lines
     * again and stores every line of the form KEY=value. The key is upper-cased, and everything
     * after the first = is kept verbatim, so "title=A=B " stores TITLE as "A=B ". Lines without =
     * are ignored. A key seen again, in this stream or an earlier load, has its value replaced.
     */
    private void loadDataFromFile(InputStream is, String ppDataFile) {

        int p;
        String datos = "";
        try {
            String a3 = "";

            BufferedReader lectordatos;

            // InputStreamReader here decodes with the platform default charset.
            lectordatos = new BufferedReader(new InputStreamReader(is));
            datos = "";
            a3 = lectordatos.readLine();
            while (a3 != null) {
                datos = datos + a3 + "\r\n";
                a3 = lectordatos.readLine();
            }

            lectordatos.close();

        } catch (Exception e) {
            // A read failure is logged, and any lines read before it are still parsed below.
            Log.e(",J4LChart", "Could not read input stream ", e);
        }

        String line = "";


        while (datos.length() > 0) {


            p = datos.indexOf("\r\n");

            int p2 = datos.indexOf("\n");

            // Each pass cuts one line off the front, ending at \r\n, at a bare \n, or at the end
            // of the remaining text.
            if ((p <= p2) && (p >= 0)) {
                line = datos.substring(0, p);
                datos = datos.substring(p + 2, datos.length());
            }
            if ((p > p2) && (p2 >= 0)) {
                line = datos.substring(0, p2);
                datos = datos.substring(p2 + 1, datos.length());
            }
            if ((p2 == -1) && (p == -1)) {
                line = datos;
                datos = "";
            }


            p = line.indexOf("=");

            if (p > -1) {


                String key = line.substring(0, p);
                String val = line.substring(p + 1, line.length());
                key = key.toUpperCase();
                boolean exists = false;
                for (int i = 0; i < loadedParametersCount; i++) {

                    if (loadedParameters[i].compareTo(key) == 0) {
                        loadedValues[i] = val;
                        exists = true;
                    }
                }
                if (!exists) {
                    loadedParameters[loadedParametersCount] = key;
                    loadedValues[loadedParametersCount] = val;
                    loadedParametersCount++;

                }

            }

        }


    }


    public int getLoadedParametersCount() {
        return loadedParametersCount;
    }

    ;

    /**
     * Indexes 0 to getLoadedParametersCount() - 1 are live; higher indexes may still hold entries
     * from before a reset.
     */
    public String getLoadedParameter(int i) {
        return loadedParameters[i];
    }

    ;

    public String getLoadedValue(int i) {
        return loadedValues[i];
    }

    ;

    public void setDataFile(String ddataFile) {
        dataFile = ddataFile;
    }

    /**
     * Builds into a new Chart.
     */
    public Chart build(boolean reset, boolean loadDataFile) {
        return build(null, reset, loadDataFile);
    }

    ;

    /**
     * reset clears the parameter table first, then loadDataFile reads the path given to
     * setDataFile. A file that cannot be opened is logged and the build continues with whatever
     * parameters are loaded, so build(true, true) with a bad path builds from an empty table.
     */
    public Chart build(Chart chart, boolean reset, boolean loadDataFile) {

        if (reset) {
            loadedParametersCount = 0;
        }

        if (loadDataFile) {
            String ppDataFile = dataFile;
            try {
                loadDataFromFile(new java.io.FileInputStream(ppDataFile), ppDataFile);
            } catch (java.io.IOException e) {
                Log.e(",J4LChart", "Could not read data file " + ppDataFile, e);
            }
        }

        // The comparison is case-sensitive, so only NO in upper case clears paintDirect.
        if (getStringParam("PAINT_DIRECT", "").compareTo("NO") == 0) {
            paintDirect = false;
        }

        return buildChart(chart);
    }


    /**
     * Clears only the main table; names set through setSQLParameter remain.
     */
    public void clearParams() {
        loadedParametersCount = 0;

    }


    /**
     * With reset false, the stream's keys merge into the existing table and replace the values of
     * keys already present.
     */
    public void loadFromFile(InputStream is, boolean reset) {
        if (reset) {
            loadedParametersCount = 0;
        }


        loadDataFromFile(is, "");

    }

    /**
     * Stores the name exactly as given, without upper-casing, so it overrides a file key only when
     * written in upper case. A new name is appended, and the 1501st distinct name throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setParameter(String name, String value) {

        for (int i = 0; i < loadedParametersCount; i++) {

            if (loadedParameters[i].compareTo(name) == 0) {
                loadedValues[i] = value;
                return;
            }
        }


        loadedParameters[loadedParametersCount] = name;
        loadedValues[loadedParametersCount] = value;

        loadedParametersCount++;

    }


}
