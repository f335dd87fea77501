/*
 * Draws the biopsy orientation diagram for a report into a new Bitmap, using only Canvas calls.
 * createReportBitmap sizes the bitmap from sizePx and screen density and fills it white. A Drawer
 * then paints three concentric rings with twelve clock spokes, clock and quadrant labels,
 * left-right mirrored site marks and the ECC symbol, and finally the legend column at the left.
 * Drawer reuses its Paint objects between steps, so text alignment and typeface carry over unless
 * they are reset.
 */
package com.mr.sthealth;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;

/**
 * 宫颈/阴道/外阴定位示意图：完全用 Canvas 画成 Bitmap。
 *
 * - 同心圈按 1 / 0.68 / 0.38 三档由底到表面叠加。
 * - 宫颈标记为圆，外阴为六边形，阴道为四角星，ECC 为圆心放射符。
 */
public final class OrientationMapView {

    private OrientationMapView() {
    }

    /** 主入口：报表用 Bitmap，语言默认中文 */
    public static Bitmap createReportBitmap(Context context, OrientationMapData data, int sizePx) {
        // Passes lang 1, which draws the Chinese legend labels.
        return createReportBitmap(context, data, sizePx, /* lang = 中文 */ 1);
    }

    /**
     * @param sizePx 图区尺寸（像素），整幅图左侧留出图例列，右侧与上下留白
     * @param lang    语言编码：0 = 英文，其它语言按中文显示
     */
    public static Bitmap createReportBitmap(Context context, OrientationMapData data, int sizePx, int lang) {
        if (data == null) {
            data = new OrientationMapData();
        }
        boolean eng = (lang == 0);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (22 * density);
        int legendW = eng ? (int) (72 * density) : (int) (48 * density); // 英文图例列更宽
        // Width is the legend column plus the diagram plus a right margin; height adds padding
        // above and below. Example at density 2 with sizePx 400 in English: pad 44, legendW 144,
        // bitmap 588 by 488.
        int w = legendW + sizePx + pad;
        int h = sizePx + pad * 2;
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.WHITE);

        Drawer d = new Drawer(density, eng);
        // The diagram is centered in the square after the legend column; in the example cx is 344,
        // cy is 244 and the outer radius r is 136.
        float cx = legendW + sizePx / 2f;
        float cy = pad + sizePx / 2f;
        float r = sizePx * 0.34f; // 外圈半径
        d.drawMap(canvas, data, cx, cy, r);
        // The legend starts halfway into the column width left over after a 68dp (English) or 44dp
        // block, but never less than 35% of pad. In the example (144 - 136) / 2 = 4 loses to 15.4.
        float labelLeft = Math.max(pad * 0.35f, (legendW - (eng ? 68 : 44) * density) / 2f);
        // 与 drawLegend 内的字号、行距、标记半径保持一致
        float textSize = Math.max(9 * density, 0.125f * r);
        float space = textSize * 1.28f;
        float markR = Math.max(3.5f * density, 0.052f * r);
        // The first row is placed so that the last (ECC) row's center sits markR plus 4dp above
        // the diagram center. Example: textSize max(18, 17) = 18, space 23.04, markR about 7.07,
        // giving 244 - 76.19 - 8 ≈ 159.8.
        float legendFirstY = cy - (space * 3f + markR) - 4f * density;
        d.drawLegend(canvas, labelLeft, legendFirstY, r);
        return bmp;
    }

    /**
     * Four Paints serve stroked outlines, text, filled marks and filled ring backgrounds; every
     * size goes through dp so it scales with density.
     */
    private static final class Drawer {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float density;
        private final boolean eng;

        Drawer(float density, boolean eng) {
            this.density = density;
            this.eng = eng;
            paint.setStyle(Paint.Style.STROKE);
            textPaint.setTextAlign(Paint.Align.CENTER);
            markPaint.setStyle(Paint.Style.FILL);
            fillPaint.setStyle(Paint.Style.FILL);
        }

        /**
         * 左侧图例列：彩色形状 + 同色粗体文字，标记形状用 Path 画。
         */
        void drawLegend(Canvas canvas, float x, float firstY, float outerRadius) {
            // Draws four rows at firstY plus 0 to 3 times space. Each row has a marker of radius
            // markR whose left edge is at x, followed by a label in the marker's color starting
            // gapToMark after it.
            float textSize = Math.max(dp(9), outerRadius * 0.125f);
            float space = textSize * 1.28f;
            float markR = Math.max(dp(3.5f), outerRadius * 0.052f);
            float gapToMark = textSize * 0.35f;
            textPaint.setTextAlign(Paint.Align.LEFT);
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            textPaint.setTextSize(textSize);
            String cxLabel = eng ? "Cervix" : "宫颈";
            String vuLabel = eng ? "Vulva" : "外阴";
            String vgLabel = eng ? "Vagina" : "阴道";
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Centers text vertically on the row: ascent is negative and descent positive, so
            // shifting the baseline by minus half their sum puts the glyph middle on the row's y.
            float yTextOfs = -(fm.ascent + fm.descent) * 0.5f;
            // 宫颈：实心红圆
            markPaint.setColor(Color.RED);
            canvas.drawCircle(x + markR, firstY, markR, markPaint);
            textPaint.setColor(Color.RED);
            canvas.drawText(cxLabel, x + markR * 2f + gapToMark, firstY + yTextOfs, textPaint);
            // 外阴：实心亮粉六边形
            markPaint.setColor(Color.parseColor("#E91E8C"));
            drawHex(canvas, x + markR, firstY + space, markR, markPaint);
            textPaint.setColor(Color.parseColor("#E91E8C"));
            canvas.drawText(vuLabel, x + markR * 2f + gapToMark, firstY + space + yTextOfs, textPaint);
            // 阴道：实心紫靛四角星
            markPaint.setColor(Color.parseColor("#5C6BC0"));
            drawStar(canvas, x + markR, firstY + space * 2f, markR, markPaint);
            textPaint.setColor(Color.parseColor("#5C6BC0"));
            canvas.drawText(vgLabel, x + markR * 2f + gapToMark, firstY + space * 2f + yTextOfs, textPaint);
            // ECC：深蓝放射符
            markPaint.setColor(Color.parseColor("#1565C0"));
            drawBurst(canvas, x + markR, firstY + space * 3f, markR, markPaint);
            textPaint.setColor(Color.parseColor("#1565C0"));
            canvas.drawText("ECC", x + markR * 2f + gapToMark, firstY + space * 3f + yTextOfs, textPaint);
            // Puts textPaint back to center alignment and the default typeface, so the legend's
            // settings do not leak into later text.
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTypeface(Typeface.DEFAULT);
        }

        void drawMap(Canvas canvas, OrientationMapData data, float cx, float cy, float outerR) {
            // The rings are 68% and 38% of the outer radius. Backgrounds are filled from the
            // largest down, so each smaller disk covers the middle of the one beneath it.
            float midR = outerR * 0.68f;
            float inR = outerR * 0.38f;

            fillPaint.setColor(Color.parseColor("#E3F2FD"));
            canvas.drawCircle(cx, cy, outerR, fillPaint);
            fillPaint.setColor(Color.parseColor("#E8F5E9"));
            canvas.drawCircle(cx, cy, midR, fillPaint);
            fillPaint.setColor(Color.parseColor("#FFEBEE"));
            canvas.drawCircle(cx, cy, inR, fillPaint);

            paint.setStrokeWidth(dp(0.7f));
            paint.setColor(Color.parseColor("#1976D2"));
            canvas.drawCircle(cx, cy, outerR, paint);
            paint.setColor(Color.parseColor("#43A047"));
            canvas.drawCircle(cx, cy, midR, paint);
            paint.setColor(Color.RED);
            canvas.drawCircle(cx, cy, inR, paint);

            Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            tickPaint.setStyle(Paint.Style.STROKE);
            // Twelve spokes at 30° steps, measured clockwise from the top because x uses sin and y
            // subtracts cos on a y-down canvas. Every third spoke (12, 3, 6, 9) is red and
            // thicker.
            for (int i = 0; i < 12; i++) {
                double radians = Math.toRadians(i * 30d);
                float ex = cx + (float) (outerR * Math.sin(radians));
                float ey = cy - (float) (outerR * Math.cos(radians));
                boolean major = (i % 3 == 0);
                tickPaint.setColor(major ? Color.RED : Color.parseColor("#90CAF9"));
                tickPaint.setStrokeWidth(dp(major ? 0.8f : 0.45f));
                canvas.drawLine(cx, cy, ex, ey, tickPaint);
            }

            textPaint.setColor(Color.parseColor("#1565C0"));
            textPaint.setTextSize(outerR * 0.11f);
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            textPaint.setTextAlign(Paint.Align.CENTER);
            drawClockLabel(canvas, cx, cy, outerR, 12, "12");
            drawClockLabel(canvas, cx, cy, outerR, 3, "3");
            drawClockLabel(canvas, cx, cy, outerR, 6, "6");
            drawClockLabel(canvas, cx, cy, outerR, 9, "9");
            textPaint.setColor(Color.parseColor("#2E7D32"));
            textPaint.setTextSize(outerR * 0.09f);
            // Quadrant labels sit 14dp outside the ring at the half-hour positions 1.5, 4.5, 7.5
            // and 10.5, between the numbered hours.
            float quadrantLabelR = outerR + dp(14);
            drawOutsideLabel(canvas, cx, cy, quadrantLabelR, 1.5f, "Q1");
            drawOutsideLabel(canvas, cx, cy, quadrantLabelR, 4.5f, "Q2");
            drawOutsideLabel(canvas, cx, cy, quadrantLabelR, 7.5f, "Q3");
            drawOutsideLabel(canvas, cx, cy, quadrantLabelR, 10.5f, "Q4");

            for (OrientationMapData.Mark mk : data.marks) {
                float ringR = ringRadius(mk.site, inR, midR, outerR);
                // 左右镜像显示：钟点 c 画在 12 - c 的位置（12、6 不变，3 与 9 对调）
                int displayClockPos = mirrorClockLeftRight(mk.clock);
                // Example: a mark at clock 3 mirrors to 9, which is 270°, so at ring radius ringR
                // it lands at (cx - ringR, cy), on the left.
                double rad = Math.toRadians((displayClockPos % 12) * 30d);
                float mx = cx + (float) (ringR * Math.sin(rad));
                float my = cy - (float) (ringR * Math.cos(rad));
                markPaint.setColor(siteColor(mk.site));
                // Mark size is 5.5% of the outer radius for every site; any site string other than
                // cervix or vulva is drawn as a star.
                float s = outerR * 0.055f;
                if (OrientationMapData.SITE_CERVIX.equals(mk.site)) {
                    canvas.drawCircle(mx, my, s, markPaint);
                } else if (OrientationMapData.SITE_VULVA.equals(mk.site)) {
                    drawHex(canvas, mx, my, s, markPaint);
                } else {
                    drawStar(canvas, mx, my, s, markPaint);
                }
            }

            if (data.ecc) {
                markPaint.setColor(Color.parseColor("#1565C0"));
                drawBurst(canvas, cx, cy, outerR * 0.065f, markPaint);
            }
        }

        /**
         * Brings c into 0 to 11, reflects it across the 12–6 axis and reports 0 as 12. So 3 gives
         * 9, 11 gives 1, and 12 or 0 gives 12.
         */
        private int mirrorClockLeftRight(int c) {
            int norm = ((c % 12) + 12) % 12;
            int flipped = (12 - norm) % 12;
            return flipped == 0 ? 12 : flipped;
        }

        private void drawClockLabel(Canvas canvas, float cx, float cy, float outerR, int clock, String label) {
            double radians = Math.toRadians((clock % 12) * 30d);
            // Numerals sit 10dp outside the outer ring, and the baseline is pushed down 4dp so the
            // centered text lands near the end of the spoke.
            float tx = cx + (float) ((outerR + dp(10)) * Math.sin(radians));
            float ty = cy - (float) ((outerR + dp(10)) * Math.cos(radians));
            canvas.drawText(label, tx, ty + dp(4), textPaint);
        }

        private void drawOutsideLabel(Canvas canvas, float cx, float cy, float radius, float clock, String label) {
            double radians = Math.toRadians(clock * 30d);
            float tx = cx + (float) (radius * Math.sin(radians));
            float ty = cy - (float) (radius * Math.cos(radians));
            canvas.drawText(label, tx, ty + dp(4), textPaint);
        }

        /**
         * Cervix marks go inside the inner disk at 65% of its radius, vagina marks halfway between
         * the inner and middle rings, and anything else halfway between the middle and outer
         * rings. With r 136 these radii are about 33.6, 72.1 and 114.2.
         */
        private float ringRadius(String site, float innerR, float midR, float outerR) {
            if (OrientationMapData.SITE_CERVIX.equals(site)) {
                return innerR * 0.65f;
            }
            if (OrientationMapData.SITE_VAGINA.equals(site)) {
                return (innerR + midR) / 2f;
            }
            // 其余（外阴）标在外环中间
            return (midR + outerR) / 2f;
        }

        private int siteColor(String site) {
            if (OrientationMapData.SITE_CERVIX.equals(site)) {
                return Color.RED;
            }
            if (OrientationMapData.SITE_VULVA.equals(site)) {
                return Color.parseColor("#E91E8C");
            }
            return Color.parseColor("#5C6BC0");
        }

        /**
         * Vertices come every 60° starting at -30°, so on a y-down canvas the hexagon has points
         * at top and bottom and vertical edges at the sides.
         */
        private void drawHex(Canvas canvas, float cx, float cy, float r, Paint p) {
            Path path = new Path();
            for (int i = 0; i < 6; i++) {
                double a = Math.toRadians(-30 + 60 * i);
                float x = cx + (float) (r * Math.cos(a));
                float y = cy + (float) (r * Math.sin(a));
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
            canvas.drawPath(path, p);
        }

        /**
         * Eight vertices alternate between r and 0.45r, starting at the top, so the four outer
         * tips point up, right, down and left.
         */
        private void drawStar(Canvas canvas, float cx, float cy, float r, Paint p) {
            Path path = new Path();
            double inner = r * 0.45f;
            for (int i = 0; i < 8; i++) {
                double a = Math.toRadians(-90 + i * 45d);
                double d = (i % 2 == 0) ? r : inner;
                float x = cx + (float) (d * Math.cos(a));
                float y = cy + (float) (d * Math.sin(a));
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
            canvas.drawPath(path, p);
        }

        private void drawBurst(Canvas canvas, float cx, float cy, float r, Paint p) {
            // Copies the paint so that switching to stroke style leaves the caller's fill paint
            // unchanged; that fill paint then draws the center dot at 35% of r. Spoke width is a
            // quarter of r, but at least 2px.
            Paint rp = new Paint(p);
            rp.setStyle(Paint.Style.STROKE);
            rp.setStrokeWidth(Math.max(2f, r * 0.25f));
            for (int i = 0; i < 8; i++) {
                double a = Math.toRadians(i * 45d);
                canvas.drawLine(cx, cy, cx + (float) (r * Math.cos(a)), cy + (float) (r * Math.sin(a)), rp);
            }
            canvas.drawCircle(cx, cy, r * 0.35f, p);
        }

        private float dp(float v) {
            return v * density;
        }
    }
}
