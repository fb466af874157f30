/*
 * Builds one picture grid from an array of image URLs, appends it to a LinearLayout supplied by
 * the caller, and makes each picture open a full-screen pager. setImageModel uses imageSize to
 * choose how many slots to fill and style to choose one layout variant for that count. It inflates
 * the layout through the Activity's inflater and passes each ImageView in it, in order, to
 * setModelData with slot indices 0 to imageSize minus one. setModelData loads the URL at its index
 * with BaseConfig.IMAGE_MIDDLE appended, then attaches a click listener that copies the whole
 * array into a list and starts ImagePagerActivity at that index. All slots of one call share the
 * same URL array, and the container gets nothing when the two values match no case.
 */
package com.qm.ns.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.utils.asynimageloader.SetPictureUtil;
import com.qm.ns.utils.photo.ImagePagerActivity;
import com.qm.ns1543.R;

import java.util.ArrayList;

/**
 * Holds static helpers only and keeps no state between calls. setImageModel is the public entry
 * point and setModelData does the per-slot work, so one call produces at most one inflated grid.
 */
public class SetImageModelUrlUtil {

    /**
     * Preconditions: context must be an Activity, urlStr must be non-null with at least imageSize
     * entries because slots index it directly from 0, and the container must be non-null whenever
     * a case matches. Example: imageSize 2, style 2001 and two URLs inflate
     * center_image_model_2_b, fill indices 0 and 1, and append one child. A second call on the
     * same container appends a second grid beside the first.
     */
    public static void setImageModel(Context context, final String[] urlStr,
                                     int style, int imageSize,
                                     LinearLayout imageModelLinearLayout) {

        // Stays null unless imageSize and style both land on a named case. The check before
        // addView reads that null as the signal to add nothing.
        View view = null;

        // A non-Activity context throws here, so the inflated views always carry an Activity. That
        // is why the pager can be started from them without a new-task flag.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();

        // The outer switch takes imageSize values 1 to 9; 0, negatives and anything above 9 reach
        // the outer default. Every style code accepted inside group n lies between n*1000 and
        // n*1000+5. A style from another group therefore matches nothing: imageSize 2 with style
        // 3001 leaves view null.
        switch (imageSize) {

            // One slot only, so urlStr[0] is the only URL shown. A longer array is still accepted;
            // its extra entries appear only in the pager list built when the slot is tapped.
            case 1:

                // 图片模版：一张图片

                switch (style) {

                    // The only style this group accepts. imageSize 1 with any other style, such as
                    // 1001, inflates nothing.
                    case 1000:
                        // Inflated with a null root, so the attributes on the layout's root
                        // element are not turned into LayoutParams here. When addView runs later,
                        // the view receives the LinearLayout's default parameters instead.
                        view = inflater.inflate(R.layout.center_image_model_1_a, null);

                        // The lookup searches the freshly inflated view rather than the Activity,
                        // so it finds the slot before the view is attached anywhere. An id that
                        // this layout lacks would yield null.
                        ImageView centerImageModelImageView1_a = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView1_a);
                        // Index 0 binds this slot both to the first URL and to image_index 0 in
                        // the pager intent.
                        setModelData(centerImageModelImageView1_a, urlStr, 0);

                        break;

                    // Any style other than 1000 with imageSize 1 lands here; urlStr is never read
                    // and the container gets no child.
                    default:
                        break;
                }

                break;

            // Two-slot group with four layout variants, styles 2000 to 2003. Each variant reads
            // urlStr[0] and urlStr[1], so the array needs a length of 2 or more.
            case 2:

                // 图片模版：两张图片

                switch (style) {
                    // Style 2000 selects center_image_model_2_a; the slot ids ending in a1 and a2
                    // map to indices 0 and 1 in that order.
                    case 2000:
                        view = inflater.inflate(R.layout.center_image_model_2_a, null);

                        ImageView centerImageModelImageView2_a1 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView2_a1);
                        // Slots are wired one at a time. If urlStr has length 1, this first call
                        // still runs, the next one throws, and the view is never added.
                        setModelData(centerImageModelImageView2_a1, urlStr, 0);

                        ImageView centerImageModelImageView2_a2 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView2_a2);
                        // Second slot at index 1. Tapping it opens the pager at image_index 1 with
                        // both URLs in the list.
                        setModelData(centerImageModelImageView2_a2, urlStr, 1);

                        break;

                    // Style 2001 selects center_image_model_2_b. Only the layout and ids differ
                    // from 2000, so a change to how slots are filled has to be repeated in each
                    // case.
                    case 2001:
                        view = inflater.inflate(R.layout.center_image_model_2_b, null);

                        ImageView centerImageModelImageView2_b1 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView2_b1);
                        setModelData(centerImageModelImageView2_b1, urlStr, 0);

                        ImageView centerImageModelImageView2_b2 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView2_b2);
                        setModelData(centerImageModelImageView2_b2, urlStr, 1);

                        break;

                    // Style 2002 selects center_image_model_2_c; slots c1 then c2 take indices 0
                    // and 1.
                    case 2002:
                        view = inflater.inflate(R.layout.center_image_model_2_c, null);

                        ImageView centerImageModelImageView2_c1 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView2_c1);
                        setModelData(centerImageModelImageView2_c1, urlStr, 0);

                        ImageView centerImageModelImageView2_c2 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView2_c2);
                        setModelData(centerImageModelImageView2_c2, urlStr, 1);

                        break;

                    // Last two-slot variant, center_image_model_2_d. Style 2004 or higher with
                    // imageSize 2 falls to the inner default.
                    case 2003:
                        view = inflater.inflate(R.layout.center_image_model_2_d, null);

                        ImageView centerImageModelImageView2_d1 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView2_d1);
                        setModelData(centerImageModelImageView2_d1, urlStr, 0);

                        ImageView centerImageModelImageView2_d2 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView2_d2);
                        setModelData(centerImageModelImageView2_d2, urlStr, 1);

                        break;

                    // Unrecognised style for two slots: view stays null, no URL is read and
                    // nothing is appended.
                    default:
                        break;
                }

                break;

            // Three-slot group with five variants, styles 3000 to 3004, each reading indices 0, 1
            // and 2.
            case 3:

                // 图片模版：三张图片

                switch (style) {
                    // Trace: imageSize 3, style 3000 and three URLs inflate
                    // center_image_model_3_a. Slots a1 to a3 show urlStr[0] to urlStr[2], each
                    // with the BaseConfig suffix appended.
                    case 3000:
                        view = inflater.inflate(R.layout.center_image_model_3_a, null);

                        ImageView centerImageModelImageView3_a1 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView3_a1);
                        setModelData(centerImageModelImageView3_a1, urlStr, 0);

                        ImageView centerImageModelImageView3_a2 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView3_a2);
                        setModelData(centerImageModelImageView3_a2, urlStr, 1);

                        ImageView centerImageModelImageView3_a3 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView3_a3);
                        // Index 2 is the highest read in this group, so urlStr must have length 3
                        // or more. With exactly 2 entries an ArrayIndexOutOfBoundsException is
                        // thrown here, after the first two slots have already been handed to the
                        // loader.
                        setModelData(centerImageModelImageView3_a3, urlStr, 2);

                        break;

                    // Style 3001 selects center_image_model_3_b with slot ids b1 to b3 in index
                    // order.
                    case 3001:
                        view = inflater.inflate(R.layout.center_image_model_3_b, null);

                        ImageView centerImageModelImageView3_b1 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView3_b1);
                        setModelData(centerImageModelImageView3_b1, urlStr, 0);

                        ImageView centerImageModelImageView3_b2 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView3_b2);
                        setModelData(centerImageModelImageView3_b2, urlStr, 1);

                        ImageView centerImageModelImageView3_b3 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView3_b3);
                        setModelData(centerImageModelImageView3_b3, urlStr, 2);

                        break;

                    // Style 3002 selects center_image_model_3_c; its three slots are wired the
                    // same way as the other three-slot variants.
                    case 3002:
                        view = inflater.inflate(R.layout.center_image_model_3_c, null);

                        ImageView centerImageModelImageView3_c1 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView3_c1);
                        setModelData(centerImageModelImageView3_c1, urlStr, 0);

                        ImageView centerImageModelImageView3_c2 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView3_c2);
                        setModelData(centerImageModelImageView3_c2, urlStr, 1);

                        ImageView centerImageModelImageView3_c3 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView3_c3);
                        setModelData(centerImageModelImageView3_c3, urlStr, 2);

                        break;

                    // Style 3003 selects center_image_model_3_d; the digit in each slot id is one
                    // more than the array index it receives.
                    case 3003:
                        view = inflater.inflate(R.layout.center_image_model_3_d, null);

                        ImageView centerImageModelImageView3_d1 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView3_d1);
                        setModelData(centerImageModelImageView3_d1, urlStr, 0);

                        ImageView centerImageModelImageView3_d2 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView3_d2);
                        setModelData(centerImageModelImageView3_d2, urlStr, 1);

                        ImageView centerImageModelImageView3_d3 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView3_d3);
                        setModelData(centerImageModelImageView3_d3, urlStr, 2);

                        break;

                    // Style 3004 is the highest code this group accepts and selects
                    // center_image_model_3_e.
                    case 3004:
                        view = inflater.inflate(R.layout.center_image_model_3_e, null);

                        ImageView centerImageModelImageView3_e1 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView3_e1);
                        setModelData(centerImageModelImageView3_e1, urlStr, 0);

                        ImageView centerImageModelImageView3_e2 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView3_e2);
                        setModelData(centerImageModelImageView3_e2, urlStr, 1);

                        ImageView centerImageModelImageView3_e3 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView3_e3);
                        setModelData(centerImageModelImageView3_e3, urlStr, 2);

                        break;

                    // Any other style with imageSize 3 ends here without inflating or reading
                    // anything.
                    default:
                        break;
                }

                break;

            // Four-slot group with five variants, styles 4000 to 4004, all reading indices 0 to 3.
            case 4:

                // 图片模版：四张图片

                switch (style) {
                    // Trace: imageSize 4, style 4000 and six URLs fill the slots from indices 0 to
                    // 3 only. Indices 4 and 5 never appear in the grid, but they still reach the
                    // pager when any slot is tapped.
                    case 4000:
                        view = inflater.inflate(R.layout.center_image_model_4_a, null);

                        ImageView centerImageModelImageView4_a1 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView4_a1);
                        setModelData(centerImageModelImageView4_a1, urlStr, 0);

                        ImageView centerImageModelImageView4_a2 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView4_a2);
                        setModelData(centerImageModelImageView4_a2, urlStr, 1);

                        ImageView centerImageModelImageView4_a3 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView4_a3);
                        setModelData(centerImageModelImageView4_a3, urlStr, 2);

                        ImageView centerImageModelImageView4_a4 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView4_a4);
                        // Fourth slot, index 3. A tap here starts the pager at image_index 3.
                        setModelData(centerImageModelImageView4_a4, urlStr, 3);

                        break;

                    // Style 4001 selects center_image_model_4_b; its slots b1 to b4 take indices 0
                    // to 3.
                    case 4001:
                        view = inflater.inflate(R.layout.center_image_model_4_b, null);

                        ImageView centerImageModelImageView4_b1 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView4_b1);
                        setModelData(centerImageModelImageView4_b1, urlStr, 0);

                        ImageView centerImageModelImageView4_b2 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView4_b2);
                        setModelData(centerImageModelImageView4_b2, urlStr, 1);

                        ImageView centerImageModelImageView4_b3 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView4_b3);
                        setModelData(centerImageModelImageView4_b3, urlStr, 2);

                        ImageView centerImageModelImageView4_b4 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView4_b4);
                        setModelData(centerImageModelImageView4_b4, urlStr, 3);

                        break;

                    // Style 4002 selects center_image_model_4_c. For example, imageSize 4 with
                    // style 4002 shows urlStr[0] to urlStr[3] in slots c1 to c4.
                    case 4002:
                        view = inflater.inflate(R.layout.center_image_model_4_c, null);

                        ImageView centerImageModelImageView4_c1 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView4_c1);
                        setModelData(centerImageModelImageView4_c1, urlStr, 0);

                        ImageView centerImageModelImageView4_c2 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView4_c2);
                        setModelData(centerImageModelImageView4_c2, urlStr, 1);

                        ImageView centerImageModelImageView4_c3 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView4_c3);
                        setModelData(centerImageModelImageView4_c3, urlStr, 2);

                        ImageView centerImageModelImageView4_c4 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView4_c4);
                        setModelData(centerImageModelImageView4_c4, urlStr, 3);

                        break;

                    // Style 4003 selects center_image_model_4_d; its ids follow the same d1 to d4
                    // naming.
                    case 4003:
                        view = inflater.inflate(R.layout.center_image_model_4_d, null);

                        ImageView centerImageModelImageView4_d1 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView4_d1);
                        setModelData(centerImageModelImageView4_d1, urlStr, 0);

                        ImageView centerImageModelImageView4_d2 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView4_d2);
                        setModelData(centerImageModelImageView4_d2, urlStr, 1);

                        ImageView centerImageModelImageView4_d3 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView4_d3);
                        setModelData(centerImageModelImageView4_d3, urlStr, 2);

                        ImageView centerImageModelImageView4_d4 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView4_d4);
                        setModelData(centerImageModelImageView4_d4, urlStr, 3);

                        break;

                    // Style 4004 selects center_image_model_4_e and is the last four-slot variant;
                    // 4005 falls to the inner default.
                    case 4004:
                        view = inflater.inflate(R.layout.center_image_model_4_e, null);

                        ImageView centerImageModelImageView4_e1 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView4_e1);
                        setModelData(centerImageModelImageView4_e1, urlStr, 0);

                        ImageView centerImageModelImageView4_e2 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView4_e2);
                        setModelData(centerImageModelImageView4_e2, urlStr, 1);

                        ImageView centerImageModelImageView4_e3 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView4_e3);
                        setModelData(centerImageModelImageView4_e3, urlStr, 2);

                        ImageView centerImageModelImageView4_e4 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView4_e4);
                        setModelData(centerImageModelImageView4_e4, urlStr, 3);

                        break;

                    default:
                        break;
                }

                break;

            // Five-slot group. Styles 5000 to 5005 are accepted, but only five layouts exist
            // because two of the codes share one.
            case 5:

                // 图片模版：五张图片

                switch (style) {
                    // Style 5000 selects center_image_model_5_a; indices 0 to 4 go to slots a1 to
                    // a5.
                    case 5000:
                        view = inflater.inflate(R.layout.center_image_model_5_a, null);

                        ImageView centerImageModelImageView5_a1 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView5_a1);
                        setModelData(centerImageModelImageView5_a1, urlStr, 0);

                        ImageView centerImageModelImageView5_a2 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView5_a2);
                        setModelData(centerImageModelImageView5_a2, urlStr, 1);

                        ImageView centerImageModelImageView5_a3 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView5_a3);
                        setModelData(centerImageModelImageView5_a3, urlStr, 2);

                        ImageView centerImageModelImageView5_a4 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView5_a4);
                        setModelData(centerImageModelImageView5_a4, urlStr, 3);

                        ImageView centerImageModelImageView5_a5 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView5_a5);
                        // Index 4 requires urlStr to have length 5 or more. A shorter array throws
                        // here, and the four slots wired above are never shown because addView is
                        // not reached.
                        setModelData(centerImageModelImageView5_a5, urlStr, 4);

                        break;

                    // Style 5001 selects center_image_model_5_b, wired slot by slot like 5000.
                    case 5001:
                        view = inflater.inflate(R.layout.center_image_model_5_b, null);

                        ImageView centerImageModelImageView5_b1 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView5_b1);
                        setModelData(centerImageModelImageView5_b1, urlStr, 0);

                        ImageView centerImageModelImageView5_b2 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView5_b2);
                        setModelData(centerImageModelImageView5_b2, urlStr, 1);

                        ImageView centerImageModelImageView5_b3 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView5_b3);
                        setModelData(centerImageModelImageView5_b3, urlStr, 2);

                        ImageView centerImageModelImageView5_b4 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView5_b4);
                        setModelData(centerImageModelImageView5_b4, urlStr, 3);

                        ImageView centerImageModelImageView5_b5 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView5_b5);
                        setModelData(centerImageModelImageView5_b5, urlStr, 4);

                        break;

                    // Style 5002 selects center_image_model_5_c with ids c1 to c5.
                    case 5002:
                        view = inflater.inflate(R.layout.center_image_model_5_c, null);

                        ImageView centerImageModelImageView5_c1 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView5_c1);
                        setModelData(centerImageModelImageView5_c1, urlStr, 0);

                        ImageView centerImageModelImageView5_c2 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView5_c2);
                        setModelData(centerImageModelImageView5_c2, urlStr, 1);

                        ImageView centerImageModelImageView5_c3 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView5_c3);
                        setModelData(centerImageModelImageView5_c3, urlStr, 2);

                        ImageView centerImageModelImageView5_c4 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView5_c4);
                        setModelData(centerImageModelImageView5_c4, urlStr, 3);

                        ImageView centerImageModelImageView5_c5 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView5_c5);
                        setModelData(centerImageModelImageView5_c5, urlStr, 4);

                        break;

                    // Style 5003 selects center_image_model_5_d with ids d1 to d5.
                    case 5003:
                        view = inflater.inflate(R.layout.center_image_model_5_d, null);

                        ImageView centerImageModelImageView5_d1 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView5_d1);
                        setModelData(centerImageModelImageView5_d1, urlStr, 0);

                        ImageView centerImageModelImageView5_d2 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView5_d2);
                        setModelData(centerImageModelImageView5_d2, urlStr, 1);

                        ImageView centerImageModelImageView5_d3 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView5_d3);
                        setModelData(centerImageModelImageView5_d3, urlStr, 2);

                        ImageView centerImageModelImageView5_d4 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView5_d4);
                        setModelData(centerImageModelImageView5_d4, urlStr, 3);

                        ImageView centerImageModelImageView5_d5 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView5_d5);
                        setModelData(centerImageModelImageView5_d5, urlStr, 4);

                        break;

                    // 5004 has no statements of its own and falls through to 5005, so both codes
                    // inflate center_image_model_5_e and produce identical grids.
                    case 5004:
                    case 5005:
                        // Shared layout for styles 5004 and 5005; changing it changes both.
                        view = inflater.inflate(R.layout.center_image_model_5_e, null);

                        ImageView centerImageModelImageView5_e1 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView5_e1);
                        setModelData(centerImageModelImageView5_e1, urlStr, 0);

                        ImageView centerImageModelImageView5_e2 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView5_e2);
                        setModelData(centerImageModelImageView5_e2, urlStr, 1);

                        ImageView centerImageModelImageView5_e3 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView5_e3);
                        setModelData(centerImageModelImageView5_e3, urlStr, 2);

                        ImageView centerImageModelImageView5_e4 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView5_e4);
                        setModelData(centerImageModelImageView5_e4, urlStr, 3);

                        ImageView centerImageModelImageView5_e5 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView5_e5);
                        setModelData(centerImageModelImageView5_e5, urlStr, 4);

                        break;

                    default:
                        break;
                }

                break;

            // Six-slot group. Styles 6000 to 6005 are accepted and map to five layouts, with the
            // last two codes sharing one.
            case 6:

                // 图片模版：六张图片

                switch (style) {
                    // Style 6000 selects center_image_model_6_a. With six URLs, each slot a1 to a6
                    // shows the URL at one less than its id digit.
                    case 6000:
                        view = inflater.inflate(R.layout.center_image_model_6_a, null);

                        ImageView centerImageModelImageView6_a1 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView6_a1);
                        setModelData(centerImageModelImageView6_a1, urlStr, 0);

                        ImageView centerImageModelImageView6_a2 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView6_a2);
                        setModelData(centerImageModelImageView6_a2, urlStr, 1);

                        ImageView centerImageModelImageView6_a3 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView6_a3);
                        setModelData(centerImageModelImageView6_a3, urlStr, 2);

                        ImageView centerImageModelImageView6_a4 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView6_a4);
                        setModelData(centerImageModelImageView6_a4, urlStr, 3);

                        ImageView centerImageModelImageView6_a5 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView6_a5);
                        setModelData(centerImageModelImageView6_a5, urlStr, 4);

                        ImageView centerImageModelImageView6_a6 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView6_a6);
                        // Index 5 is the last one read for six slots, so urlStr must have length 6
                        // or more.
                        setModelData(centerImageModelImageView6_a6, urlStr, 5);

                        break;

                    // Style 6001 selects center_image_model_6_b with ids b1 to b6.
                    case 6001:
                        view = inflater.inflate(R.layout.center_image_model_6_b, null);

                        ImageView centerImageModelImageView6_b1 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView6_b1);
                        setModelData(centerImageModelImageView6_b1, urlStr, 0);

                        ImageView centerImageModelImageView6_b2 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView6_b2);
                        setModelData(centerImageModelImageView6_b2, urlStr, 1);

                        ImageView centerImageModelImageView6_b3 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView6_b3);
                        setModelData(centerImageModelImageView6_b3, urlStr, 2);

                        ImageView centerImageModelImageView6_b4 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView6_b4);
                        setModelData(centerImageModelImageView6_b4, urlStr, 3);

                        ImageView centerImageModelImageView6_b5 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView6_b5);
                        setModelData(centerImageModelImageView6_b5, urlStr, 4);

                        ImageView centerImageModelImageView6_b6 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView6_b6);
                        setModelData(centerImageModelImageView6_b6, urlStr, 5);

                        break;

                    // Style 6002 selects center_image_model_6_c; its slots are wired in ascending
                    // index order like its neighbours.
                    case 6002:
                        view = inflater.inflate(R.layout.center_image_model_6_c, null);

                        ImageView centerImageModelImageView6_c1 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView6_c1);
                        setModelData(centerImageModelImageView6_c1, urlStr, 0);

                        ImageView centerImageModelImageView6_c2 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView6_c2);
                        setModelData(centerImageModelImageView6_c2, urlStr, 1);

                        ImageView centerImageModelImageView6_c3 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView6_c3);
                        setModelData(centerImageModelImageView6_c3, urlStr, 2);

                        ImageView centerImageModelImageView6_c4 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView6_c4);
                        setModelData(centerImageModelImageView6_c4, urlStr, 3);

                        ImageView centerImageModelImageView6_c5 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView6_c5);
                        setModelData(centerImageModelImageView6_c5, urlStr, 4);

                        ImageView centerImageModelImageView6_c6 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView6_c6);
                        setModelData(centerImageModelImageView6_c6, urlStr, 5);

                        break;

                    // Style 6003 selects center_image_model_6_d with ids d1 to d6.
                    case 6003:
                        view = inflater.inflate(R.layout.center_image_model_6_d, null);

                        ImageView centerImageModelImageView6_d1 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView6_d1);
                        setModelData(centerImageModelImageView6_d1, urlStr, 0);

                        ImageView centerImageModelImageView6_d2 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView6_d2);
                        setModelData(centerImageModelImageView6_d2, urlStr, 1);

                        ImageView centerImageModelImageView6_d3 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView6_d3);
                        setModelData(centerImageModelImageView6_d3, urlStr, 2);

                        ImageView centerImageModelImageView6_d4 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView6_d4);
                        setModelData(centerImageModelImageView6_d4, urlStr, 3);

                        ImageView centerImageModelImageView6_d5 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView6_d5);
                        setModelData(centerImageModelImageView6_d5, urlStr, 4);

                        ImageView centerImageModelImageView6_d6 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView6_d6);
                        setModelData(centerImageModelImageView6_d6, urlStr, 5);

                        break;

                    // As in the five-slot group, 6004 falls through to 6005, so both codes build
                    // the same center_image_model_6_e grid.
                    case 6004:
                    case 6005:
                        // One layout serves both 6004 and 6005, and its slots take indices 0 to 5.
                        view = inflater.inflate(R.layout.center_image_model_6_e, null);

                        ImageView centerImageModelImageView6_e1 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView6_e1);
                        setModelData(centerImageModelImageView6_e1, urlStr, 0);

                        ImageView centerImageModelImageView6_e2 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView6_e2);
                        setModelData(centerImageModelImageView6_e2, urlStr, 1);

                        ImageView centerImageModelImageView6_e3 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView6_e3);
                        setModelData(centerImageModelImageView6_e3, urlStr, 2);

                        ImageView centerImageModelImageView6_e4 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView6_e4);
                        setModelData(centerImageModelImageView6_e4, urlStr, 3);

                        ImageView centerImageModelImageView6_e5 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView6_e5);
                        setModelData(centerImageModelImageView6_e5, urlStr, 4);

                        ImageView centerImageModelImageView6_e6 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView6_e6);
                        setModelData(centerImageModelImageView6_e6, urlStr, 5);

                        break;

                    default:
                        break;
                }

                break;

            // Seven-slot group with five variants, styles 7000 to 7004, reading indices 0 to 6.
            case 7:

                // 图片模版：七张图片

                switch (style) {
                    // Trace: style 7000 with seven URLs inflates center_image_model_7_a; tapping
                    // slot a7 opens the pager at image_index 6 with all seven URLs.
                    case 7000:
                        view = inflater.inflate(R.layout.center_image_model_7_a, null);

                        ImageView centerImageModelImageView7_a1 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView7_a1);
                        setModelData(centerImageModelImageView7_a1, urlStr, 0);

                        ImageView centerImageModelImageView7_a2 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView7_a2);
                        setModelData(centerImageModelImageView7_a2, urlStr, 1);

                        ImageView centerImageModelImageView7_a3 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView7_a3);
                        setModelData(centerImageModelImageView7_a3, urlStr, 2);

                        ImageView centerImageModelImageView7_a4 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView7_a4);
                        setModelData(centerImageModelImageView7_a4, urlStr, 3);

                        ImageView centerImageModelImageView7_a5 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView7_a5);
                        setModelData(centerImageModelImageView7_a5, urlStr, 4);

                        ImageView centerImageModelImageView7_a6 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView7_a6);
                        setModelData(centerImageModelImageView7_a6, urlStr, 5);

                        ImageView centerImageModelImageView7_a7 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView7_a7);
                        // Index 6 requires a length of 7 or more. With six URLs the call throws
                        // here and the container is left without this grid.
                        setModelData(centerImageModelImageView7_a7, urlStr, 6);

                        break;

                    // Style 7001 selects center_image_model_7_b with ids b1 to b7.
                    case 7001:
                        view = inflater.inflate(R.layout.center_image_model_7_b, null);

                        ImageView centerImageModelImageView7_b1 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView7_b1);
                        setModelData(centerImageModelImageView7_b1, urlStr, 0);

                        ImageView centerImageModelImageView7_b2 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView7_b2);
                        setModelData(centerImageModelImageView7_b2, urlStr, 1);

                        ImageView centerImageModelImageView7_b3 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView7_b3);
                        setModelData(centerImageModelImageView7_b3, urlStr, 2);

                        ImageView centerImageModelImageView7_b4 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView7_b4);
                        setModelData(centerImageModelImageView7_b4, urlStr, 3);

                        ImageView centerImageModelImageView7_b5 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView7_b5);
                        setModelData(centerImageModelImageView7_b5, urlStr, 4);

                        ImageView centerImageModelImageView7_b6 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView7_b6);
                        setModelData(centerImageModelImageView7_b6, urlStr, 5);

                        ImageView centerImageModelImageView7_b7 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView7_b7);
                        setModelData(centerImageModelImageView7_b7, urlStr, 6);

                        break;

                    // Style 7002 selects center_image_model_7_c, wired in the same fixed order as
                    // the other seven-slot variants.
                    case 7002:
                        view = inflater.inflate(R.layout.center_image_model_7_c, null);

                        ImageView centerImageModelImageView7_c1 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView7_c1);
                        setModelData(centerImageModelImageView7_c1, urlStr, 0);

                        ImageView centerImageModelImageView7_c2 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView7_c2);
                        setModelData(centerImageModelImageView7_c2, urlStr, 1);

                        ImageView centerImageModelImageView7_c3 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView7_c3);
                        setModelData(centerImageModelImageView7_c3, urlStr, 2);

                        ImageView centerImageModelImageView7_c4 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView7_c4);
                        setModelData(centerImageModelImageView7_c4, urlStr, 3);

                        ImageView centerImageModelImageView7_c5 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView7_c5);
                        setModelData(centerImageModelImageView7_c5, urlStr, 4);

                        ImageView centerImageModelImageView7_c6 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView7_c6);
                        setModelData(centerImageModelImageView7_c6, urlStr, 5);

                        ImageView centerImageModelImageView7_c7 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView7_c7);
                        setModelData(centerImageModelImageView7_c7, urlStr, 6);

                        break;

                    // Style 7003 selects center_image_model_7_d with ids d1 to d7.
                    case 7003:
                        view = inflater.inflate(R.layout.center_image_model_7_d, null);

                        ImageView centerImageModelImageView7_d1 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView7_d1);
                        setModelData(centerImageModelImageView7_d1, urlStr, 0);

                        ImageView centerImageModelImageView7_d2 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView7_d2);
                        setModelData(centerImageModelImageView7_d2, urlStr, 1);

                        ImageView centerImageModelImageView7_d3 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView7_d3);
                        setModelData(centerImageModelImageView7_d3, urlStr, 2);

                        ImageView centerImageModelImageView7_d4 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView7_d4);
                        setModelData(centerImageModelImageView7_d4, urlStr, 3);

                        ImageView centerImageModelImageView7_d5 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView7_d5);
                        setModelData(centerImageModelImageView7_d5, urlStr, 4);

                        ImageView centerImageModelImageView7_d6 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView7_d6);
                        setModelData(centerImageModelImageView7_d6, urlStr, 5);

                        ImageView centerImageModelImageView7_d7 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView7_d7);
                        setModelData(centerImageModelImageView7_d7, urlStr, 6);

                        break;

                    // Style 7004 selects center_image_model_7_e and is the highest seven-slot
                    // code; 7005 inflates nothing.
                    case 7004:
                        view = inflater.inflate(R.layout.center_image_model_7_e, null);

                        ImageView centerImageModelImageView7_e1 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView7_e1);
                        setModelData(centerImageModelImageView7_e1, urlStr, 0);

                        ImageView centerImageModelImageView7_e2 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView7_e2);
                        setModelData(centerImageModelImageView7_e2, urlStr, 1);

                        ImageView centerImageModelImageView7_e3 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView7_e3);
                        setModelData(centerImageModelImageView7_e3, urlStr, 2);

                        ImageView centerImageModelImageView7_e4 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView7_e4);
                        setModelData(centerImageModelImageView7_e4, urlStr, 3);

                        ImageView centerImageModelImageView7_e5 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView7_e5);
                        setModelData(centerImageModelImageView7_e5, urlStr, 4);

                        ImageView centerImageModelImageView7_e6 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView7_e6);
                        setModelData(centerImageModelImageView7_e6, urlStr, 5);

                        ImageView centerImageModelImageView7_e7 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView7_e7);
                        setModelData(centerImageModelImageView7_e7, urlStr, 6);

                        break;

                    default:
                        break;
                }

                break;

            // Eight-slot group with five variants, styles 8000 to 8004, reading indices 0 to 7.
            case 8:

                // 图片模版：八张图片

                switch (style) {

                    // Style 8000 selects center_image_model_8_a; slots a1 to a8 take indices 0 to
                    // 7.
                    case 8000:
                        view = inflater.inflate(R.layout.center_image_model_8_a, null);

                        ImageView centerImageModelImageView8_a1 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView8_a1);
                        setModelData(centerImageModelImageView8_a1, urlStr, 0);

                        ImageView centerImageModelImageView8_a2 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView8_a2);
                        setModelData(centerImageModelImageView8_a2, urlStr, 1);

                        ImageView centerImageModelImageView8_a3 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView8_a3);
                        setModelData(centerImageModelImageView8_a3, urlStr, 2);

                        ImageView centerImageModelImageView8_a4 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView8_a4);
                        setModelData(centerImageModelImageView8_a4, urlStr, 3);

                        ImageView centerImageModelImageView8_a5 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView8_a5);
                        setModelData(centerImageModelImageView8_a5, urlStr, 4);

                        ImageView centerImageModelImageView8_a6 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView8_a6);
                        setModelData(centerImageModelImageView8_a6, urlStr, 5);

                        ImageView centerImageModelImageView8_a7 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView8_a7);
                        setModelData(centerImageModelImageView8_a7, urlStr, 6);

                        ImageView centerImageModelImageView8_a8 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView8_a8);
                        // Index 7 requires urlStr to have length 8 or more before the grid can be
                        // appended.
                        setModelData(centerImageModelImageView8_a8, urlStr, 7);

                        break;

                    // Style 8001 selects center_image_model_8_b with ids b1 to b8.
                    case 8001:
                        view = inflater.inflate(R.layout.center_image_model_8_b, null);

                        ImageView centerImageModelImageView8_b1 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView8_b1);
                        setModelData(centerImageModelImageView8_b1, urlStr, 0);

                        ImageView centerImageModelImageView8_b2 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView8_b2);
                        setModelData(centerImageModelImageView8_b2, urlStr, 1);

                        ImageView centerImageModelImageView8_b3 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView8_b3);
                        setModelData(centerImageModelImageView8_b3, urlStr, 2);

                        ImageView centerImageModelImageView8_b4 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView8_b4);
                        setModelData(centerImageModelImageView8_b4, urlStr, 3);

                        ImageView centerImageModelImageView8_b5 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView8_b5);
                        setModelData(centerImageModelImageView8_b5, urlStr, 4);

                        ImageView centerImageModelImageView8_b6 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView8_b6);
                        setModelData(centerImageModelImageView8_b6, urlStr, 5);

                        ImageView centerImageModelImageView8_b7 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView8_b7);
                        setModelData(centerImageModelImageView8_b7, urlStr, 6);

                        ImageView centerImageModelImageView8_b8 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView8_b8);
                        setModelData(centerImageModelImageView8_b8, urlStr, 7);

                        break;

                    // Style 8002 selects center_image_model_8_c. Every slot gets its own listener,
                    // and all of them share one urlStr reference.
                    case 8002:
                        view = inflater.inflate(R.layout.center_image_model_8_c, null);

                        ImageView centerImageModelImageView8_c1 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView8_c1);
                        setModelData(centerImageModelImageView8_c1, urlStr, 0);

                        ImageView centerImageModelImageView8_c2 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView8_c2);
                        setModelData(centerImageModelImageView8_c2, urlStr, 1);

                        ImageView centerImageModelImageView8_c3 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView8_c3);
                        setModelData(centerImageModelImageView8_c3, urlStr, 2);

                        ImageView centerImageModelImageView8_c4 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView8_c4);
                        setModelData(centerImageModelImageView8_c4, urlStr, 3);

                        ImageView centerImageModelImageView8_c5 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView8_c5);
                        setModelData(centerImageModelImageView8_c5, urlStr, 4);

                        ImageView centerImageModelImageView8_c6 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView8_c6);
                        setModelData(centerImageModelImageView8_c6, urlStr, 5);

                        ImageView centerImageModelImageView8_c7 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView8_c7);
                        setModelData(centerImageModelImageView8_c7, urlStr, 6);

                        ImageView centerImageModelImageView8_c8 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView8_c8);
                        setModelData(centerImageModelImageView8_c8, urlStr, 7);

                        break;

                    // Style 8003 selects center_image_model_8_d with ids d1 to d8.
                    case 8003:
                        view = inflater.inflate(R.layout.center_image_model_8_d, null);

                        ImageView centerImageModelImageView8_d1 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView8_d1);
                        setModelData(centerImageModelImageView8_d1, urlStr, 0);

                        ImageView centerImageModelImageView8_d2 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView8_d2);
                        setModelData(centerImageModelImageView8_d2, urlStr, 1);

                        ImageView centerImageModelImageView8_d3 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView8_d3);
                        setModelData(centerImageModelImageView8_d3, urlStr, 2);

                        ImageView centerImageModelImageView8_d4 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView8_d4);
                        setModelData(centerImageModelImageView8_d4, urlStr, 3);

                        ImageView centerImageModelImageView8_d5 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView8_d5);
                        setModelData(centerImageModelImageView8_d5, urlStr, 4);

                        ImageView centerImageModelImageView8_d6 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView8_d6);
                        setModelData(centerImageModelImageView8_d6, urlStr, 5);

                        ImageView centerImageModelImageView8_d7 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView8_d7);
                        setModelData(centerImageModelImageView8_d7, urlStr, 6);

                        ImageView centerImageModelImageView8_d8 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView8_d8);
                        setModelData(centerImageModelImageView8_d8, urlStr, 7);

                        break;

                    // Style 8004 selects center_image_model_8_e and is the last eight-slot
                    // variant.
                    case 8004:
                        view = inflater.inflate(R.layout.center_image_model_8_e, null);

                        ImageView centerImageModelImageView8_e1 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView8_e1);
                        setModelData(centerImageModelImageView8_e1, urlStr, 0);

                        ImageView centerImageModelImageView8_e2 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView8_e2);
                        setModelData(centerImageModelImageView8_e2, urlStr, 1);

                        ImageView centerImageModelImageView8_e3 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView8_e3);
                        setModelData(centerImageModelImageView8_e3, urlStr, 2);

                        ImageView centerImageModelImageView8_e4 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView8_e4);
                        setModelData(centerImageModelImageView8_e4, urlStr, 3);

                        ImageView centerImageModelImageView8_e5 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView8_e5);
                        setModelData(centerImageModelImageView8_e5, urlStr, 4);

                        ImageView centerImageModelImageView8_e6 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView8_e6);
                        setModelData(centerImageModelImageView8_e6, urlStr, 5);

                        ImageView centerImageModelImageView8_e7 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView8_e7);
                        setModelData(centerImageModelImageView8_e7, urlStr, 6);

                        ImageView centerImageModelImageView8_e8 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView8_e8);
                        setModelData(centerImageModelImageView8_e8, urlStr, 7);

                        break;

                    default:
                        break;
                }

                break;

            // Nine-slot group with only four variants, 9000 to 9003, so 9004 matches nothing here,
            // unlike the three-, four-, seven- and eight-slot groups.
            case 9:

                // 图片模版：九张图片

                switch (style) {
                    // Style 9000 selects center_image_model_9_a; indices 0 to 8 go to slots a1 to
                    // a9.
                    case 9000:
                        view = inflater.inflate(R.layout.center_image_model_9_a, null);

                        ImageView centerImageModelImageView9_a1 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView9_a1);
                        setModelData(centerImageModelImageView9_a1, urlStr, 0);

                        ImageView centerImageModelImageView9_a2 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView9_a2);
                        setModelData(centerImageModelImageView9_a2, urlStr, 1);

                        ImageView centerImageModelImageView9_a3 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView9_a3);
                        setModelData(centerImageModelImageView9_a3, urlStr, 2);

                        ImageView centerImageModelImageView9_a4 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView9_a4);
                        setModelData(centerImageModelImageView9_a4, urlStr, 3);

                        ImageView centerImageModelImageView9_a5 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView9_a5);
                        setModelData(centerImageModelImageView9_a5, urlStr, 4);

                        ImageView centerImageModelImageView9_a6 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView9_a6);
                        setModelData(centerImageModelImageView9_a6, urlStr, 5);

                        ImageView centerImageModelImageView9_a7 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView9_a7);
                        setModelData(centerImageModelImageView9_a7, urlStr, 6);

                        ImageView centerImageModelImageView9_a8 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView9_a8);
                        setModelData(centerImageModelImageView9_a8, urlStr, 7);

                        ImageView centerImageModelImageView9_a9 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView9_a9);
                        // Index 8 is the highest index read anywhere in this method, so a
                        // nine-slot grid needs at least nine URLs.
                        setModelData(centerImageModelImageView9_a9, urlStr, 8);

                        break;

                    // Style 9001 selects center_image_model_9_b with ids b1 to b9.
                    case 9001:
                        view = inflater.inflate(R.layout.center_image_model_9_b, null);

                        ImageView centerImageModelImageView9_b1 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView9_b1);
                        setModelData(centerImageModelImageView9_b1, urlStr, 0);

                        ImageView centerImageModelImageView9_b2 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView9_b2);
                        setModelData(centerImageModelImageView9_b2, urlStr, 1);

                        ImageView centerImageModelImageView9_b3 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView9_b3);
                        setModelData(centerImageModelImageView9_b3, urlStr, 2);

                        ImageView centerImageModelImageView9_b4 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView9_b4);
                        setModelData(centerImageModelImageView9_b4, urlStr, 3);

                        ImageView centerImageModelImageView9_b5 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView9_b5);
                        setModelData(centerImageModelImageView9_b5, urlStr, 4);

                        ImageView centerImageModelImageView9_b6 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView9_b6);
                        setModelData(centerImageModelImageView9_b6, urlStr, 5);

                        ImageView centerImageModelImageView9_b7 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView9_b7);
                        setModelData(centerImageModelImageView9_b7, urlStr, 6);

                        ImageView centerImageModelImageView9_b8 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView9_b8);
                        setModelData(centerImageModelImageView9_b8, urlStr, 7);

                        ImageView centerImageModelImageView9_b9 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView9_b9);
                        setModelData(centerImageModelImageView9_b9, urlStr, 8);

                        break;

                    // Style 9002 selects center_image_model_9_c with ids c1 to c9.
                    case 9002:
                        view = inflater.inflate(R.layout.center_image_model_9_c, null);

                        ImageView centerImageModelImageView9_c1 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView9_c1);
                        setModelData(centerImageModelImageView9_c1, urlStr, 0);

                        ImageView centerImageModelImageView9_c2 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView9_c2);
                        setModelData(centerImageModelImageView9_c2, urlStr, 1);

                        ImageView centerImageModelImageView9_c3 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView9_c3);
                        setModelData(centerImageModelImageView9_c3, urlStr, 2);

                        ImageView centerImageModelImageView9_c4 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView9_c4);
                        setModelData(centerImageModelImageView9_c4, urlStr, 3);

                        ImageView centerImageModelImageView9_c5 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView9_c5);
                        setModelData(centerImageModelImageView9_c5, urlStr, 4);

                        ImageView centerImageModelImageView9_c6 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView9_c6);
                        setModelData(centerImageModelImageView9_c6, urlStr, 5);

                        ImageView centerImageModelImageView9_c7 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView9_c7);
                        setModelData(centerImageModelImageView9_c7, urlStr, 6);

                        ImageView centerImageModelImageView9_c8 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView9_c8);
                        setModelData(centerImageModelImageView9_c8, urlStr, 7);

                        ImageView centerImageModelImageView9_c9 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView9_c9);
                        setModelData(centerImageModelImageView9_c9, urlStr, 8);

                        break;

                    // Style 9003 selects center_image_model_9_d and is the highest code accepted
                    // by any group.
                    case 9003:
                        view = inflater.inflate(R.layout.center_image_model_9_d, null);

                        ImageView centerImageModelImageView9_d1 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView9_d1);
                        setModelData(centerImageModelImageView9_d1, urlStr, 0);

                        ImageView centerImageModelImageView9_d2 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView9_d2);
                        setModelData(centerImageModelImageView9_d2, urlStr, 1);

                        ImageView centerImageModelImageView9_d3 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView9_d3);
                        setModelData(centerImageModelImageView9_d3, urlStr, 2);

                        ImageView centerImageModelImageView9_d4 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView9_d4);
                        setModelData(centerImageModelImageView9_d4, urlStr, 3);

                        ImageView centerImageModelImageView9_d5 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView9_d5);
                        setModelData(centerImageModelImageView9_d5, urlStr, 4);

                        ImageView centerImageModelImageView9_d6 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView9_d6);
                        setModelData(centerImageModelImageView9_d6, urlStr, 5);

                        ImageView centerImageModelImageView9_d7 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView9_d7);
                        setModelData(centerImageModelImageView9_d7, urlStr, 6);

                        ImageView centerImageModelImageView9_d8 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView9_d8);
                        setModelData(centerImageModelImageView9_d8, urlStr, 7);

                        ImageView centerImageModelImageView9_d9 = (ImageView) view
                                .findViewById(R.id.centerImageModelImageView9_d9);
                        setModelData(centerImageModelImageView9_d9, urlStr, 8);

                        break;

                    default:
                        break;
                }

                break;

            // imageSize outside 1 to 9 lands here. Nothing is inflated and urlStr is never read,
            // so even a null array passes without error on this path.
            default:
                break;

        }

        // Reached only after every slot of the chosen layout has been wired. If any setModelData
        // call threw, control never gets here and the container keeps its earlier children
        // unchanged.
        if (view != null) {

            // Appends to the end of the container's children and keeps the ones already there, so
            // repeated calls stack grids in call order.
            imageModelLinearLayout.addView(view);

        }

    }

    /**
     * 为图片模版加载model数据
     */
    private static void setModelData(ImageView modelImageView,
                                     final String[] modelImageList, final int imagePosition) {

        // Fetches the shared loader singleton. Each slot repeats this, so a nine-slot grid asks
        // for it nine times.
        ImageLoader imageLoader = ImageLoader.getInstance();
        // init runs with MyApplication's configuration before setPicture on every slot, so
        // whichever screen reaches this code first, the loader has been given that configuration
        // before the display call.
        imageLoader.init(MyApplication.config);
        // Reads the URL at imagePosition and appends BaseConfig.IMAGE_MIDDLE by string
        // concatenation. A null entry becomes the text "null" followed by that suffix, and an
        // index past the end throws. CENTER_CROP fills the slot's bounds and crops whichever
        // dimension overflows.
        SetPictureUtil.setPicture(modelImageList[imagePosition] + BaseConfig.IMAGE_MIDDLE, modelImageView,
                imageLoader, ImageView.ScaleType.CENTER_CROP);

        // Replaces any listener already set on this ImageView. The anonymous class captures the
        // array reference and the index, which is why both parameters are declared final.
        modelImageView.setOnClickListener(new View.OnClickListener() {

            // Runs on every tap, so the list below is rebuilt each time and reflects the array's
            // contents at tap time rather than when the grid was built.
            @Override
            public void onClick(View v) {

                // A new list per tap keeps the extras of one launch separate from the next.
                ArrayList<String> imageUrlList = new ArrayList<String>();

                // Copies every entry in array order, not just the ones shown, so list position i
                // holds urlStr[i] and the index extra points at the tapped picture. These URLs
                // carry no IMAGE_MIDDLE suffix. Example: three URLs and a tap on the second slot
                // give a list of 3 and image_index 1.
                for (int i = 0; i < modelImageList.length; i++) {
                    imageUrlList.add(modelImageList[i]);
                }

                // Uses the tapped view's context, which is the Activity that built this slot.
                Intent intent = new Intent(v.getContext(), ImagePagerActivity.class);

                // Any reader must use this exact key. An ArrayList of strings goes in through the
                // Serializable overload of putExtra.
                intent.putExtra("image_urls", imageUrlList);
                // An int extra holding the tapped slot's position, from 0 for the first slot up to
                // imageSize minus one.
                intent.putExtra("image_index", imagePosition);

                // The view was inflated from an Activity (see the cast in setImageModel), so no
                // new-task flag is set.
                v.getContext().startActivity(intent);

            }
        });

    }

}
