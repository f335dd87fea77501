/*
 * Turns a colposcopy form's saved JSON values into plain report text. It uses the section,
 * subsection and field layout that ColposcopyFormDefinition.buildSections returns for the chosen
 * language. The public entry points differ only in which section numbers they keep: all of them, 1
 * to 5, or 6 onward. Those numbers are read from the leading digits of each section title. Every
 * field is rendered according to its type, and empty fields, groups, subsections and sections are
 * dropped, so only filled-in content appears. Within a subsection, values are joined with a
 * language-dependent separator and can be grouped under labels that end in a colon.
 */
package com.mr.sthealth;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** 将阴道镜表单字段值格式化为报告文本（仅非空字段）。 */
public final class ColposcopyFormReportFormatter {

    private ColposcopyFormReportFormatter() {}

    /** 报告全文。 */
    public static String formatForReport(JSONObject data) {
        // Defaults to language 1, which takes the full-width separator path.
        return formatForReport(data, 1);
    }

    public static String formatForReport(JSONObject data, int language) {
        // Sections whose title has no leading digits parse as 0, so they fall below every range
        // and never appear; the same holds for numbers above 99.
        return formatSectionsInRange(data, language, 1, 99);
    }

    /** 报告头：1～5 节。 */
    public static String formatBeforeOrientationMap(JSONObject data, int language) {
        return formatSectionsInRange(data, language, 1, 5);
    }

    /** 报告尾：6 节及以后。 */
    public static String formatAfterOrientationMap(JSONObject data, int language) {
        return formatSectionsInRange(data, language, 6, 99);
    }

    /**
     * Builds every section, keeps those in [minSection, maxSection], and appends each non-empty
     * one as its title, a newline and its body, with a newline between sections. Null data yields
     * "".
     */
    private static String formatSectionsInRange(JSONObject data, int language, int minSection, int maxSection) {
        if (data == null) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        List<ColposcopyFormDefinition.Section> sections = ColposcopyFormDefinition.buildSections(language);
        // 语言 0 使用半角分隔符，其余使用全角分隔符
        String fieldSep = language == 0 ? "; " : "；";
        for (ColposcopyFormDefinition.Section section : sections) {
            // For example, a title "6 Findings" gives 6, so it appears in the tail but not the
            // head; "Findings" gives 0 and is skipped.
            int sectionNo = parseSectionNumber(section.title);
            if (sectionNo < minSection || sectionNo > maxSection) {
                continue;
            }
            String body = formatSection(data, section, fieldSep);
            if (body.isEmpty()) {
                continue;
            }
            if (out.length() > 0) {
                out.append("\n");
            }
            out.append(section.title).append("\n").append(body);
        }
        return out.toString().trim();
    }

    /**
     * Reads only the leading run of digits. A run too long for an int makes parseInt throw, and
     * that case also returns 0.
     */
    private static int parseSectionNumber(String title) {
        if (title == null || title.isEmpty()) {
            return 0;
        }
        int i = 0;
        while (i < title.length() && Character.isDigit(title.charAt(i))) {
            i++;
        }
        if (i == 0) {
            return 0;
        }
        try {
            return Integer.parseInt(title.substring(0, i));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A subsection title goes on its own line when the body spans several lines, and is followed
     * by a single space when the body is one line. Subsections with empty bodies are skipped
     * entirely, title included.
     */
    private static String formatSection(JSONObject data, ColposcopyFormDefinition.Section section, String fieldSep) {
        StringBuilder block = new StringBuilder();
        for (ColposcopyFormDefinition.SubSection sub : section.subSections) {
            String body = formatSubSection(data, sub, fieldSep);
            if (body.isEmpty()) {
                continue;
            }
            if (block.length() > 0) {
                block.append("\n");
            }
            if (sub.title != null && !sub.title.isEmpty()) {
                if (body.indexOf('\n') >= 0) {
                    block.append(sub.title).append("\n");
                } else {
                    block.append(sub.title).append(" ");
                }
            }
            block.append(body);
        }
        return block.toString();
    }

    /**
     * Fields go into the current group in order. A LABEL ending in a colon closes the previous
     * group and starts a new one, while other labels, instructions, breaks and column headers add
     * nothing. A group label with no filled field after it prints nothing.
     */
    private static String formatSubSection(JSONObject data, ColposcopyFormDefinition.SubSection sub, String fieldSep) {
        StringBuilder out = new StringBuilder();
        StringBuilder group = new StringBuilder();
        String pendingGroupLabel = null;
        for (ColposcopyFormDefinition.Field field : sub.fields) {
            if ("instruction".equals(field.key) || field.type == ColposcopyFormDefinition.FieldType.BREAK) {
                continue;
            }
            if (field.type == ColposcopyFormDefinition.FieldType.COL_HEADER) {
                continue;
            }
            if (field.type == ColposcopyFormDefinition.FieldType.LABEL) {
                if (isSiteGroupLabel(field.label)) {
                    flushReportGroup(out, pendingGroupLabel, group);
                    pendingGroupLabel = field.label;
                    group.setLength(0);
                }
                continue;
            }
            String value = formatField(data, field, fieldSep);
            if (value.isEmpty()) {
                continue;
            }
            if (group.length() > 0) {
                group.append(fieldSep);
            }
            group.append(value);
        }
        // Flushes the last open group, which is also the only group when no colon label appeared.
        flushReportGroup(out, pendingGroupLabel, group);
        return out.toString();
    }

    private static boolean isSiteGroupLabel(String label) {
        if (label == null) {
            return false;
        }
        String t = label.trim();
        // Accepts both the half-width ":" and the full-width "：".
        return t.endsWith("：") || t.endsWith(":");
    }

    /**
     * Starts each group on a new line. The label gets a following space unless it ends in the
     * full-width colon, so "Site:" gives "Site: x" and "部位：" gives "部位：x". The body is cleared for
     * reuse.
     */
    private static void flushReportGroup(StringBuilder out, String groupLabel, StringBuilder body) {
        if (body.length() == 0) {
            return;
        }
        if (out.length() > 0) {
            out.append("\n");
        }
        if (groupLabel != null && !groupLabel.isEmpty()) {
            out.append(groupLabel);
            char last = groupLabel.charAt(groupLabel.length() - 1);
            if (last != '：') {
                out.append(' ');
            }
        }
        out.append(body);
        body.setLength(0);
    }

    private static String formatField(JSONObject data, ColposcopyFormDefinition.Field field, String fieldSep) {
        switch (field.type) {
            case CHECKBOX:
                // A checkbox contributes its label only when its key is true; a missing key counts
                // as false.
                return data.optBoolean(field.key, false) ? field.label : "";
            case CHECKBOX_EDIT: {
                boolean checked = data.optBoolean(field.key, false);
                // Without an explicit editKey, the text comes from the key plus "_text"; for
                // example, "other" reads "other_text".
                String editKey = field.editKey != null ? field.editKey : field.key + "_text";
                String text = data.optString(editKey, "").trim();
                // Typed text is shown even when the box is unchecked. A checked box with no text
                // shows the label alone.
                if (!checked && text.isEmpty()) {
                    return "";
                }
                StringBuilder line = new StringBuilder(field.label);
                if (!text.isEmpty()) {
                    // Language 0 (fieldSep "; ") uses ": ". The full-width "；" contains no half-width
                    // ";", so every other language uses "：".
                    line.append(fieldSep.contains(";") ? ": " : "：").append(text);
                    if (field.suffix != null && !field.suffix.isEmpty()) {
                        line.append(field.suffix);
                    }
                }
                return line.toString();
            }
            case RADIO: {
                // All radio fields in a group read the same group key, and each one prints only if
                // the stored value matches its storeValue or, failing that, its label.
                String selected = data.optString(field.radioGroup, "");
                if (selected.isEmpty()) {
                    return "";
                }
                if (field.storeValue != null && field.storeValue.equals(selected)) {
                    return field.label;
                }
                if (selected.equals(field.label)) {
                    return field.label;
                }
                return "";
            }
            case SPINNER: {
                String raw = data.optString(field.key, "").trim();
                if (raw.isEmpty()) {
                    return "";
                }
                String display = resolveSpinnerDisplay(field, raw);
                if (display.isEmpty()) {
                    return "";
                }
                // Any non-empty label, with or without storeValue "table_cell", produces "label:
                // value" or "label：value". With no label, only the display text is returned.
                if (field.label != null && !field.label.isEmpty()
                        && !"table_cell".equals(field.storeValue)) {
                    return field.label
                            + (fieldSep.contains(";") ? ": " : "：")
                            + display;
                }
                if ("table_cell".equals(field.storeValue) && field.label != null
                        && !field.label.isEmpty()) {
                    return field.label
                            + (fieldSep.contains(";") ? ": " : "：")
                            + display;
                }
                return display;
            }
            case EDIT:
            case TEXTAREA: {
                String text = data.optString(field.key, "").trim();
                if (text.isEmpty()) {
                    return "";
                }
                // Four forms are possible: text plus suffix when there is no label; label, text
                // and suffix run together when there is a suffix; the trimmed label, a space and
                // the text when the label already ends in a colon; otherwise the label, a
                // separator colon and the text.
                if (field.label == null || field.label.isEmpty()) {
                    return field.suffix != null && !field.suffix.isEmpty()
                            ? text + field.suffix
                            : text;
                }
                if (field.suffix != null && !field.suffix.isEmpty()) {
                    return field.label + text + field.suffix;
                }
                String label = field.label.trim();
                if (label.endsWith(":") || label.endsWith("：")) {
                    return label + " " + text;
                }
                return field.label + (fieldSep.contains(";") ? ": " : "：") + text;
            }
            default:
                return "";
        }
    }

    /**
     * Maps a stored value to its option text by index. For example, optionValues {"1","2"} with
     * options {"Yes","No"} turns "2" into "No". Raw values that already are option texts, or that
     * match nothing, are returned as they are. A null option text gives "", which drops the field.
     */
    private static String resolveSpinnerDisplay(ColposcopyFormDefinition.Field field, String raw) {
        if (field.options == null || field.optionValues == null) {
            return raw;
        }
        for (int i = 0; i < field.optionValues.length && i < field.options.length; i++) {
            if (raw.equals(field.optionValues[i])) {
                return field.options[i] != null ? field.options[i] : "";
            }
        }
        for (String opt : field.options) {
            if (raw.equals(opt)) {
                return opt;
            }
        }
        return raw;
    }

    /** 仅诊断部分。 */
    public static String getDiagnosisSummary(JSONObject data) {
        // Always uses the full-width separator, whatever the language. Either part may be empty.
        if (data == null) {
            return "";
        }
        // For example, "A" and "B" give "A；B", while a lone "B" gives "B".
        String primary = data.optString("diag_primary", "").trim();
        String secondary = data.optString("diag_secondary", "").trim();
        StringBuilder d = new StringBuilder();
        if (!primary.isEmpty()) {
            d.append(primary);
        }
        if (!secondary.isEmpty()) {
            if (d.length() > 0) {
                d.append("；");
            }
            d.append(secondary);
        }
        return d.toString();
    }

    /**
     * Null, blank and unparseable input all give an empty JSONObject rather than null, which the
     * formatters then render as "".
     */
    public static JSONObject parseJsonString(String json) {
        if (json == null || json.trim().isEmpty()) {
            return new JSONObject();
        }
        try {
            return new JSONObject(json.trim());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
