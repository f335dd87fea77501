/*
 * Turns the biopsy fields of a treatment JSON into a list of site and clock-hour marks plus an ECC
 * flag, for OrientationMapView to draw. fromTreatment reads every field with org.json opt getters,
 * so absent keys count as false or empty. Free clock-hour text goes through addClocks, and fixed
 * positions go through addMark, which skips any site and clock pair already present.
 */
package com.mr.sthealth;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 把治疗界面的取活检勾选项转成可画图的结构化数据。
 *
 * 1. 宫颈：bx_cx_oclock（例如“2,3,4,7,10,12 点”）中 1~12 的数字作为钟点标记。
 * 2. 阴道：左壁标 3 点、右壁标 9 点；bx_vag_oclock / bx_vag_fornix_oclock / bx_vag_stump_oclock
 *    在勾选或非空时按钟点标记。
 * 3. 外阴：后联合/会阴标 6 点，小阴唇标 3/9 点，大阴唇标 4/8 点。
 * 4. ECC：bx_ecc_done。
 */
public final class OrientationMapData {

    public static final String SITE_CERVIX = "cervix";
    public static final String SITE_VULVA = "vulva";
    public static final String SITE_VAGINA = "vagina";

    /**
     * Matches runs of one or two digits, so "10,12" yields 10 and 12, and "123" yields 12 and then
     * 3.
     */
    private static final Pattern CLOCK_NUM = Pattern.compile("\\d{1,2}");

    public static final class Mark {
        public final String site;
        public final int clock;

        public Mark(String site, int clock) {
            this.site = site;
            this.clock = clock;
        }
    }

    /**
     * Marks keep their first-insertion order, and each site and clock pair appears at most once.
     */
    public final List<Mark> marks = new ArrayList<>();
    public boolean ecc;

    /** 主入口：从 treatment JSON 解析 */
    public static OrientationMapData fromTreatment(JSONObject treatment) {
        OrientationMapData d = new OrientationMapData();
        // A null input gives a map with no marks and ecc false.
        if (treatment == null) {
            return d;
        }
        addClocks(d, SITE_CERVIX, treatment.optString("bx_cx_oclock", ""));
        if (treatment.optBoolean("bx_vag_left_wall", false)) {
            addMark(d, SITE_VAGINA, 3);
        }
        if (treatment.optBoolean("bx_vag_right_wall", false)) {
            addMark(d, SITE_VAGINA, 9);
        }
        if (treatment.optBoolean("bx_vag_oclock_chk", false) || hasText(treatment, "bx_vag_oclock")) {
            addClocks(d, SITE_VAGINA, treatment.optString("bx_vag_oclock", ""));
        }
        if (treatment.optBoolean("bx_vag_fornix_oclock_chk", false) || hasText(treatment, "bx_vag_fornix_oclock")) {
            addClocks(d, SITE_VAGINA, treatment.optString("bx_vag_fornix_oclock", ""));
        }
        if (treatment.optBoolean("bx_vag_stump", false) || hasText(treatment, "bx_vag_stump_oclock")) {
            addClocks(d, SITE_VAGINA, treatment.optString("bx_vag_stump_oclock", ""));
        }
        if (treatment.optBoolean("bx_vulva_post_commissure", false)) {
            addMark(d, SITE_VULVA, 6);
        }
        // Posterior commissure and perineal both map to 6 o'clock; when both are set, addMark
        // keeps a single vulva mark.
        if (treatment.optBoolean("bx_vulva_perineal", false)) {
            addMark(d, SITE_VULVA, 6);
        }
        if (treatment.optBoolean("bx_vulva_labia_min", false)) {
            addMark(d, SITE_VULVA, 3);
            addMark(d, SITE_VULVA, 9);
        }
        if (treatment.optBoolean("bx_vulva_labia_maj", false)) {
            addMark(d, SITE_VULVA, 4);
            addMark(d, SITE_VULVA, 8);
        }
        d.ecc = treatment.optBoolean("bx_ecc_done", false);
        return d;
    }

    /** 表单 JSON 按 treatment 字段解析 */
    public static OrientationMapData fromForm(JSONObject form) {
        return fromTreatment(form);
    }

    /**
     * True only when the key holds text that is not blank after trimming.
     */
    private static boolean hasText(JSONObject j, String key) {
        return !j.optString(key, "").trim().isEmpty();
    }

    private static void addClocks(OrientationMapData d, String site, String raw) {
        if (raw == null || raw.trim().isEmpty()) {
            return;
        }
        Matcher m = CLOCK_NUM.matcher(raw);
        while (m.find()) {
            try {
                int n = Integer.parseInt(m.group());
                // Numbers outside 1 to 12 are dropped: "0, 6, 13" gives a single mark at 6.
                if (n >= 1 && n <= 12) {
                    addMark(d, site, n);
                }
            } catch (NumberFormatException ignored) {
            }
        }
    }

    private static void addMark(OrientationMapData d, String site, int clock) {
        // A linear scan is enough because dedup caps the list at 12 clocks for each site.
        for (Mark x : d.marks) {
            if (x.site.equals(site) && x.clock == clock) {
                return;
            }
        }
        d.marks.add(new Mark(site, clock));
    }
}
