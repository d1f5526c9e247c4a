/*
 * Builds one in-memory catalog of collage layout templates, grouped by how many images a layout
 * holds, and answers lookups against it. The private constructor creates every TemplateItem
 * through createAssetTemplate and calls load() on each one at once. It appends twenty lists to
 * templateGroups in a fixed order, so list n-1 holds the layouts for n images. getTemplateList and
 * findTemplate turn an image count into that index the same way: 0 is treated as 1, and any count
 * with no list falls back to the last list. findTemplate also writes the static
 * CollageIconView.selectedIndex, as the match position or -1, whenever it searches a group.
 * Because getInstance keeps the first catalog it builds, all these loads run once per process, on
 * the first call.
 */
package app.collage.template;

import A4.jTFm.lcLDBDPtAlEyX;

import A7.jcg.XnBFFnvzlTkhlw;

import C3.aUL.UPySOJDQj;

import F2.Pan.phrRTOVYy;

import collage.mask.TemplateItem;

import U8.LEZy.MJaccm;

import app.common.AppConfig;

import a2.cu.JtEnAPcXep;

import a9.MFk.VYpeJR;

import android.content.Context;
import android.text.TextUtils;

import androidx.compose.foundation.fr.aTDnwzUK;
import androidx.compose.ui.platform.coreshims.vk.zJQldAS;

import midatix.github.com.base_libs.view.scrollview.bZyA.LeaulddITYUOL;

import c7.znIg.Roao;

import com.google.android.gms.ads.mediation.customevent.hDe.SWFbeiynk;
import com.google.firebase.firestore.LmXT.NoDnjKDI;
import com.youth.banner.constants.GlnOaFppudo;

import d9.ci.UlWDi;

import ea.QJAN.HRDFG;

import r9.xa.zgqqPSTqDa;

import imagestyle.BitmapSource;
import imagestyle.ImageProvider;

import logging.Logger;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.module_collage.view.CollageIconView;

/**
 * 模板数据仓库/或者说模板目录，按图片数量分组
 */

public class TemplateCatalog implements ImageProvider {
	/**
	 * Raw list whose elements are themselves Lists of TemplateItem, one per image count. The
	 * constructor is the only code that adds to it, and the order of those adds is the whole
	 * mapping: group n sits at index n-1. Inserting a new group anywhere but after group 20 would
	 * shift every later count by one. getTemplateList and findTemplate would then silently serve
	 * layouts with the wrong number of slots. getCount reports its size rather than a template
	 * count.
	 */
	private List templateGroups = new ArrayList();
	/**
	 * The Context given to the first getInstance call, kept for the life of the singleton. It is
	 * handed to every asset-backed TemplateItem through setContext in createAssetTemplate.
	 * findTemplate and createLocalTemplate do not read it: they use AppConfig.appContext or the
	 * caller's context instead. So items built after start-up may hold a different Context from
	 * the catalog's own items.
	 */
	private Context context;
	/**
	 * The one catalog for the process. getInstance sets it lazily, and nothing in this class
	 * clears or replaces it afterwards.
	 */
	private static TemplateCatalog instance;

	/**
	 * Returns the shared catalog, building it on the first call only. The context argument matters
	 * just on that first call; later calls return the existing instance and ignore whatever
	 * Context they pass, even a different one. Because of that, the first caller decides the
	 * Context that all 780 asset items keep.
	 */
	public static TemplateCatalog getInstance(Context context){
		if(instance == null){
			// This line runs the whole constructor before returning, which means 780
			// createAssetTemplate calls, each with its own load(). The first getInstance call
			// therefore costs far more than any later one, and it runs on whatever thread made
			// that call.
			instance = new TemplateCatalog(context);
		}
		return instance;
	}
	/**
	 * The field must be assigned before any group is built, because createAssetTemplate reads
	 * this.context for every item it creates. If the assignment were moved below the lists, every
	 * setContext call would receive null. The rest of the constructor is straight-line: it builds
	 * each group as a local list and appends it. No group is skipped, so all twenty indices 0 to
	 * 19 exist once construction ends.
	 */
	private TemplateCatalog(Context context) {
		this.context = context;

		// Group for one image, 77 entries. It serves both getTemplateList(1) and
		// getTemplateList(0), since both methods rewrite 0 as 1. An item's position in this list
		// is the selectedIndex that findTemplate reports for it. For example, findTemplate(1,
		// "templates/img_number_1/template90.json") matches the first entry and sets selectedIndex
		// 0.
		List templateList1 = new ArrayList();
		templateList1.add(createAssetTemplate("templates/img_number_1/template90.json", 1, false,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template28.json", 1, false,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template30.json", 1, false,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template82.json", 1, true,false));
		// Unlike its neighbours, this path is read from the constant SWFbeiynk.FrvipXwEA rather
		// than written as a literal. It is still built with imageNumber 1 and both flags false,
		// and it sits at index 4 of this group. findTemplate matches it only when the caller
		// passes a name equal to that constant's value.
		templateList1.add(createAssetTemplate(SWFbeiynk.FrvipXwEA, 1, false,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template83.json", 1, false,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template75.json", 1, false,false));
		// The first of two entries in this group built with flagA false and flagB true; the other
		// is at index 9. createAssetTemplate hands both booleans unchanged to setFlagA and
		// setFlagB, so changing the arguments here changes only what those setters store.
		templateList1.add(createAssetTemplate("templates/img_number_1/template91.json", 1, false,true));
		templateList1.add(createAssetTemplate("templates/img_number_1/template74.json", 1, true,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template92.json", 1, false,true));
		templateList1.add(createAssetTemplate("templates/img_number_1/template73.json", 1, true,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template84.json", 1, true,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template10.json", 1, false,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template61.json", 1, true,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template50.json", 1, false,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template89.json", 1, true,false));
		// The path comes from the constant phrRTOVYy.DDdBVq; the entry is at index 16 of the
		// one-image group.
		templateList1.add(createAssetTemplate(phrRTOVYy.DDdBVq, 1, false,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template65.json", 1, true,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template33.json", 1, false,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template68.json", 1, false,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template35.json", 1, false,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template52.json", 1, false,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template46.json", 1, true,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template60.json", 1, true,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template58.json", 1, false,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template87.json", 1, true,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template48.json", 1, false,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template86.json", 1, true,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template67.json", 1, true,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template54.json", 1, true,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template85.json", 1, true,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template47.json", 1, true,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template49.json", 1, true,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template81.json", 1, true,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template32.json", 1, false,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template51.json", 1, true,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template42.json", 1, false,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template79.json", 1, true,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template38.json", 1, true,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template41.json", 1, true,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template45.json", 1, false,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template39.json", 1, false,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template29.json", 1, false,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template43.json", 1, false,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template40.json", 1, false,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template44.json", 1, false,false));
		// Path from the constant GlnOaFppudo.QIpx, at index 46. A matching findTemplate call on
		// group 1 leaves selectedIndex at 46, unless some later entry in this list holds the same
		// path.
		templateList1.add(createAssetTemplate(GlnOaFppudo.QIpx, 1, false,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template66.json", 1, false,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template63.json", 1, true,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template62.json", 1, false,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template55.json", 1, false,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template57.json", 1, true,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template56.json", 1, false,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template71.json", 1, true,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template8.json", 1, false,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template76.json", 1, true,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template25.json", 1, false,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template78.json", 1, true,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template9.json", 1, false,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template80.json", 1, false,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template12.json", 1, false,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template69.json", 1, false,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template6.json", 1, false,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template77.json", 1, true,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template24.json", 1, false,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template70.json", 1, true,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template59.json", 1, false,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template72.json", 1, true,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template19.json", 1, false,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template64.json", 1, false,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template5.json", 1, false,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template27.json", 1, false,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template20.json", 1, false,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template26.json", 1, false,false));
		// Path from the constant Roao.TPqXrWYbCEWPvW, at index 74. The two literal entries after
		// it, template1.json and template4.json, take indices 75 and 76, the end of the group.
		templateList1.add(createAssetTemplate(Roao.TPqXrWYbCEWPvW, 1, false,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template1.json", 1, false,false));
		templateList1.add(createAssetTemplate("templates/img_number_1/template4.json", 1, false,false));
		// Appended first, so this list becomes templateGroups index 0, which is what
		// getTemplateList(1) and findTemplate with 0 or 1 read.
		templateGroups.add(templateList1);

		// Group for two images and the largest group, with 118 entries. It is added second, so its
		// index is 1. For example, getTemplateList(2) computes 2 - 1 = 1 and returns this list.
		List templateList2 = new ArrayList();
		// The group opens with a path from the constant Roao.luN at index 0; the first literal
		// path, template43.json, follows at index 1.
		templateList2.add(createAssetTemplate(Roao.luN, 2, false,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template43.json", 2, false,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template1.json", 2, false,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template44.json", 2, true,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template118.json", 2, false,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template84.json", 2, true,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template134.json", 2, true,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template42.json", 2, true,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template137.json", 2, false,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template116.json", 2, true,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template139.json", 2, true,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template115.json", 2, true,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template121.json", 2, true,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template93.json", 2, true,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template135.json", 2, true,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template43.json", 2, false,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template57.json", 2, false,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template45.json", 2, false,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template59.json", 2, false,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template60.json", 2, true,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template119.json", 2, false,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template52.json", 2, false,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template138.json", 2, false,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template85.json", 2, true,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template141.json", 2, true,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template55.json", 2, true,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template140.json", 2, true,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template117.json", 2, true,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template143.json", 2, true,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template67.json", 2, true,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template144.json", 2, true,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template61.json", 2, false,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template75.json", 2, false,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template78.json", 2, true,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template79.json", 2, true,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template88.json", 2, true,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template120.json", 2, true,false));
		// Path from the constant HRDFG.tswbMRP, at index 37 of the two-image group.
		templateList2.add(createAssetTemplate(HRDFG.tswbMRP, 2, false,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template63.json", 2, true,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template82.json", 2, false,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template18.json", 2, false,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template94.json", 2, true,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template19.json", 2, false,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template91.json", 2, true,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template25.json", 2, false,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template81.json", 2, false,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template21.json", 2, false,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template62.json", 2, true,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template68.json", 2, false,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template76.json", 2, false,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template71.json", 2, true,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template50.json", 2, true,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template54.json", 2, false,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template77.json", 2, true,false));
		// Path from the constant HRDFG.rcsOFFXF, at index 54. Three literal entries later, the
		// constant NoDnjKDI.ICEx fills index 57.
		templateList2.add(createAssetTemplate(HRDFG.rcsOFFXF, 2, false,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template73.json", 2, true,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template74.json", 2, false,false));
		// Path from the constant NoDnjKDI.ICEx, index 57; like the other constant entries it is
		// built with both flags false and imageNumber 2.
		templateList2.add(createAssetTemplate(NoDnjKDI.ICEx, 2, false,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template58.json", 2, false,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template51.json", 2, true,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template47.json", 2, false,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template95.json", 2, true,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template70.json", 2, true,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template72.json", 2, true,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template24.json", 2, false,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template38.json", 2, false,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template64.json", 2, true,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template34.json", 2, false,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template56.json", 2, false,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template32.json", 2, false,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template46.json", 2, false,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template14.json", 2, false,false));
		// Path from the constant VYpeJR.dkSMyAbymIVQnH, at index 72 of this group.
		templateList2.add(createAssetTemplate(VYpeJR.dkSMyAbymIVQnH, 2, false,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template48.json", 2, false,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template30.json", 2, false,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template27.json", 2, false,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template53.json", 2, false,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template16.json", 2, false,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template20.json", 2, false,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template26.json", 2, false,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template89.json", 2, true,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template40.json", 2, false,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template142.json", 2, false,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template49.json", 2, false,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template136.json", 2, true,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template35.json", 2, false,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template129.json", 2, true,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template66.json", 2, false,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template130.json", 2, true,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template100.json", 2, true,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template131.json", 2, true,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template65.json", 2, false,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template122.json", 2, false,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template28.json", 2, false,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template123.json", 2, true,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template98.json", 2, true,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template124.json", 2, true,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template92.json", 2, true,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template125.json", 2, true,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template97.json", 2, true,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template126.json", 2, true,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template101.json", 2, true,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template127.json", 2, true,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template96.json", 2, true,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template128.json", 2, true,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template99.json", 2, true,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template145.json", 2, true,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template69.json", 2, true,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template146.json", 2, true,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template86.json", 2, true,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template132.json", 2, true,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template8.json", 2, false,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template112.json", 2, true,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template12.json", 2, false,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template133.json", 2, true,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template6.json", 2, false,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template5.json", 2, false,false));
		templateList2.add(createAssetTemplate("templates/img_number_2/template11.json", 2, false,false));
		// Added second, so this list is templateGroups index 1, the list read for a count of 2.
		templateGroups.add(templateList2);

		// Group for three images, 86 entries, at templateGroups index 2. Entries ending in "_2",
		// such as template4_2.json at index 6 next to template4.json at index 0, are separate
		// paths. findTemplate compares whole path strings, so each resolves to its own position.
		List templateList3 = new ArrayList();
		templateList3.add(createAssetTemplate("templates/img_number_3/template4.json", 3, false,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template29.json", 3, false,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template61.json", 3, false,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template28.json", 3, true,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template70.json", 3, true,false));
		// The only entry in the three-image group built with both flags true, at index 5.
		templateList3.add(createAssetTemplate("templates/img_number_3/template88.json", 3, true,true));
		templateList3.add(createAssetTemplate("templates/img_number_3/template4_2.json", 3, false,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template35.json", 3, true,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template38.json", 3, true,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template26.json", 3, true,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template18.json", 3, false,false));
		// Path from the constant XnBFFnvzlTkhlw.QxlZVEZQQcJl, at index 11, built with flagA true.
		templateList3.add(createAssetTemplate(XnBFFnvzlTkhlw.QxlZVEZQQcJl, 3, true,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template86.json", 3, true,false));
		// Path from the constant zgqqPSTqDa.rVgYipuRvepk, at index 13, also with flagA true.
		templateList3.add(createAssetTemplate(zgqqPSTqDa.rVgYipuRvepk, 3, true,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template87.json", 3, true,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template75.json", 3, true,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template22.json", 3, false,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template78.json", 3, true,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template65.json", 3, false,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template77.json", 3, true,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template58.json", 3, true,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template30.json", 3, true,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template64.json", 3, true,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template79.json", 3, true,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template37.json", 3, false,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template72.json", 3, true,false));
		// Path from the constant GlnOaFppudo.fcXy, at index 26 of the three-image group.
		templateList3.add(createAssetTemplate(GlnOaFppudo.fcXy, 3, true,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template32.json", 3, false,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template3.json", 3, false,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template69.json", 3, false,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template3_2.json", 3, false,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template62.json", 3, false,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template47.json", 3, false,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template33.json", 3, false,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template48.json", 3, false,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template40.json", 3, false,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template45.json", 3, false,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template36.json", 3, false,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template46.json", 3, false,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template27.json", 3, true,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template2.json", 3, false,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template31.json", 3, true,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template1.json", 3, false,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template66.json", 3, true,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template12.json", 3, false,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template68.json", 3, false,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template12_2.json", 3, false,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template63.json", 3, true,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template55.json", 3, false,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template54.json", 3, false,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template49.json", 3, false,false));
		// Path from the constant lcLDBDPtAlEyX.HqRbGbJjtCpKo, at index 51, with both flags false.
		templateList3.add(createAssetTemplate(lcLDBDPtAlEyX.HqRbGbJjtCpKo, 3, false,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template44.json", 3, false,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template9.json", 3, false,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template52.json", 3, false,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template24_2.json", 3, false,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template43.json", 3, false,false));
		// Path from the constant zJQldAS.OhsvOL, at index 57, with flagA true.
		templateList3.add(createAssetTemplate(zJQldAS.OhsvOL, 3, true,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template41.json", 3, false,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template7.json", 3, false,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template42.json", 3, false,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template51.json", 3, false,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template57.json", 3, false,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template53.json", 3, true,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template11.json", 3, false,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template23.json", 3, false,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template56.json", 3, false,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template23_2.json", 3, false,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template14.json", 3, false,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template50.json", 3, false,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template5.json", 3, false,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template21.json", 3, false,false));
		// Two consecutive constant paths: UlWDi.XWsoZHOu here at index 72, then HRDFG.ZpmoBMut at
		// index 73.
		templateList3.add(createAssetTemplate(UlWDi.XWsoZHOu, 3, false,false));
		templateList3.add(createAssetTemplate(HRDFG.ZpmoBMut, 3, false,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template24.json", 3, false,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template6.json", 3, false,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template17.json", 3, false,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template39.json", 3, false,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template20.json", 3, false,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template10.json", 3, false,false));
		// Path from the constant phrRTOVYy.gvDzZCmbmKGj, at index 80. The five literal entries
		// after it close the group at index 85.
		templateList3.add(createAssetTemplate(phrRTOVYy.gvDzZCmbmKGj, 3, false,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template76.json", 3, true,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template67.json", 3, false,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template81.json", 3, true,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template82.json", 3, true,false));
		templateList3.add(createAssetTemplate("templates/img_number_3/template80.json", 3, true,false));
		// Third append, so templateGroups index 2. getTemplateList(3) lands here: 3 - 1 = 2.
		templateGroups.add(templateList3);

		// Group for four images, 93 entries, at templateGroups index 3. Here template35_2.json
		// (index 70) and template35.json (index 60) are distinct paths, so findTemplate can select
		// either one.
		List templateList4 = new ArrayList();
		templateList4.add(createAssetTemplate("templates/img_number_4/template5.json", 4, false,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template67.json", 4, true,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template1.json", 4, false,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template39.json", 4, true,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template106.json", 4, true,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template45.json", 4, true,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template97.json", 4, true,false));
		// The only entry in the four-image group built with both flags true, at index 7.
		templateList4.add(createAssetTemplate("templates/img_number_4/template108.json", 4, true,true));
		templateList4.add(createAssetTemplate("templates/img_number_4/template101.json", 4, true,false));
		// Path from the constant aTDnwzUK.xwfqvvXO, at index 9, with flagA true.
		templateList4.add(createAssetTemplate(aTDnwzUK.xwfqvvXO, 4, true,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template55.json", 4, true,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template47.json", 4, true,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template29.json", 4, false,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template64.json", 4, false,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template66.json", 4, false,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template96.json", 4, true,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template105.json", 4, true,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template87.json", 4, true,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template82.json", 4, true,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template99.json", 4, false,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template102.json", 4, true,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template46.json", 4, false,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template25.json", 4, false,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template18.json", 4, false,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template100.json", 4, true,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template51.json", 4, true,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template23.json", 4, false,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template78.json", 4, true,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template72.json", 4, false,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template37.json", 4, false,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template6.json", 4, false,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template9.json", 4, false,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template2.json", 4, false,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template85.json", 4, true,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template31.json", 4, false,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template86.json", 4, true,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template7.json", 4, false,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template77.json", 4, false,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template56.json", 4, true,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template52.json", 4, true,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template80.json", 4, true,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template76.json", 4, false,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template13.json", 4, false,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template10.json", 4, false,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template57.json", 4, true,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template70.json", 4, true,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template63.json", 4, false,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template21.json", 4, false,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template14.json", 4, false,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template73.json", 4, false,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template62.json", 4, true,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template49.json", 4, false,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template81.json", 4, true,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template17.json", 4, false,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template16.json", 4, false,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template75.json", 4, false,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template59.json", 4, false,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template79.json", 4, false,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template33.json", 4, false,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template41.json", 4, true,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template35.json", 4, false,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template50.json", 4, true,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template58.json", 4, false,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template53.json", 4, true,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template34.json", 4, false,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template54.json", 4, true,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template32.json", 4, false,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template74.json", 4, true,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template30.json", 4, false,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template22.json", 4, false,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template35_2.json", 4, false,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template20.json", 4, false,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template24.json", 4, false,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template19.json", 4, false,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template42.json", 4, false,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template36.json", 4, false,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template4.json", 4, false,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template44.json", 4, true,false));
		// Path from the constant MJaccm.ENZQhvnW, at index 78 of the four-image group.
		templateList4.add(createAssetTemplate(MJaccm.ENZQhvnW, 4, false,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template40.json", 4, true,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template3.json", 4, false,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template38.json", 4, true,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template8.json", 4, false,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template69.json", 4, false,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template27.json", 4, false,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template71.json", 4, false,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template60.json", 4, false,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template90.json", 4, true,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template28.json", 4, false,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template48.json", 4, false,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template26.json", 4, false,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template104.json", 4, true,false));
		templateList4.add(createAssetTemplate("templates/img_number_4/template103.json", 4, true,false));
		// Fourth append, index 3. A findTemplate(4, name) call scans only these 93 items; a
		// four-image path passed with any other count is not found here.
		templateGroups.add(templateList4);

		// Group for five images, 74 entries, at templateGroups index 4. For example,
		// getTemplateList(5) reads index 4 and returns this list.
		List templateList5 = new ArrayList();
		templateList5.add(createAssetTemplate("templates/img_number_5/template1.json", 5, false,false));
		// Built with both flags true, at index 1; it is the only such entry in this group.
		templateList5.add(createAssetTemplate("templates/img_number_5/template72.json", 5, true,true));
		templateList5.add(createAssetTemplate("templates/img_number_5/template15.json", 5, false,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template39.json", 5, true,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template58.json", 5, true,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template45.json", 5, false,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template41.json", 5, true,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template46.json", 5, false,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template53.json", 5, true,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template32.json", 5, true,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template14.json", 5, false,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template38.json", 5, true,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template44.json", 5, false,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template29.json", 5, true,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template56.json", 5, true,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template33.json", 5, true,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template51.json", 5, false,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template30.json", 5, true,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template59.json", 5, true,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template35.json", 5, false,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template61.json", 5, true,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template67.json", 5, true,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template60.json", 5, true,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template48.json", 5, true,false));
		// Path from the constant UPySOJDQj.hRTQK, at index 24.
		templateList5.add(createAssetTemplate(UPySOJDQj.hRTQK, 5, false,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template36.json", 5, true,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template23.json", 5, false,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template65.json", 5, true,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template10.json", 5, false,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template52.json", 5, false,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template43.json", 5, false,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template37.json", 5, false,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template28.json", 5, true,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template54.json", 5, false,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template42.json", 5, true,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template64.json", 5, true,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template2.json", 5, false,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template31.json", 5, false,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template24.json", 5, false,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template40.json", 5, false,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template55.json", 5, false,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template19.json", 5, false,false));
		// The second entry with the template37.json path; see index 31 above. This one is the
		// entry findTemplate returns for that path.
		templateList5.add(createAssetTemplate("templates/img_number_5/template37.json", 5, false,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template63.json", 5, true,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template62.json", 5, false,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template66.json", 5, true,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template9.json", 5, false,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template18.json", 5, false,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template12.json", 5, false,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template27.json", 5, false,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template16.json", 5, false,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template18_2.json", 5, false,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template13.json", 5, false,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template20.json", 5, false,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template25.json", 5, false,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template21.json", 5, false,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template5.json", 5, false,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template4.json", 5, false,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template3.json", 5, false,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template11.json", 5, false,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template57.json", 5, false,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template8.json", 5, false,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template26.json", 5, false,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template6.json", 5, false,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template17.json", 5, false,false));
		// Path from the constant MJaccm.LmtrJrFDc, at index 65 of the five-image group.
		templateList5.add(createAssetTemplate(MJaccm.LmtrJrFDc, 5, false,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template7.json", 5, false,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template7_2.json", 5, false,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template47.json", 5, true,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template69.json", 5, true,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template49.json", 5, false,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template68.json", 5, true,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template70.json", 5, true,false));
		templateList5.add(createAssetTemplate("templates/img_number_5/template71.json", 5, true,false));
		// Fifth append, index 4.
		templateGroups.add(templateList5);

		// Group for six images, 38 entries, at templateGroups index 5. It has no constant paths
		// and no entry with both flags true. template13.json sits at index 21 and
		// template13_2.json at index 27.
		List templateList6 = new ArrayList();
		templateList6.add(createAssetTemplate("templates/img_number_6/template1.json", 6, false,false));
		templateList6.add(createAssetTemplate("templates/img_number_6/template33.json", 6, true,false));
		templateList6.add(createAssetTemplate("templates/img_number_6/template30.json", 6, true,false));
		templateList6.add(createAssetTemplate("templates/img_number_6/template24.json", 6, true,false));
		templateList6.add(createAssetTemplate("templates/img_number_6/template12.json", 6, false,false));
		templateList6.add(createAssetTemplate("templates/img_number_6/template32.json", 6, true,false));
		templateList6.add(createAssetTemplate("templates/img_number_6/template16.json", 6, false,false));
		templateList6.add(createAssetTemplate("templates/img_number_6/template28.json", 6, false,false));
		templateList6.add(createAssetTemplate("templates/img_number_6/template14.json", 6, false,false));
		templateList6.add(createAssetTemplate("templates/img_number_6/template21.json", 6, true,false));
		templateList6.add(createAssetTemplate("templates/img_number_6/template11.json", 6, false,false));
		templateList6.add(createAssetTemplate("templates/img_number_6/template27.json", 6, false,false));
		templateList6.add(createAssetTemplate("templates/img_number_6/template3.json", 6, false,false));
		templateList6.add(createAssetTemplate("templates/img_number_6/template36.json", 6, false,false));
		templateList6.add(createAssetTemplate("templates/img_number_6/template2.json", 6, false,false));
		templateList6.add(createAssetTemplate("templates/img_number_6/template35.json", 6, false,false));
		templateList6.add(createAssetTemplate("templates/img_number_6/template6.json", 6, false,false));
		templateList6.add(createAssetTemplate("templates/img_number_6/template34.json", 6, false,false));
		templateList6.add(createAssetTemplate("templates/img_number_6/template39.json", 6, true,false));
		templateList6.add(createAssetTemplate("templates/img_number_6/template23.json", 6, true,false));
		templateList6.add(createAssetTemplate("templates/img_number_6/template22.json", 6, true,false));
		templateList6.add(createAssetTemplate("templates/img_number_6/template13.json", 6, false,false));
		templateList6.add(createAssetTemplate("templates/img_number_6/template9.json", 6, false,false));
		templateList6.add(createAssetTemplate("templates/img_number_6/template25.json", 6, true,false));
		templateList6.add(createAssetTemplate("templates/img_number_6/template8.json", 6, false,false));
		templateList6.add(createAssetTemplate("templates/img_number_6/template26.json", 6, true,false));
		templateList6.add(createAssetTemplate("templates/img_number_6/template7.json", 6, false,false));
		templateList6.add(createAssetTemplate("templates/img_number_6/template13_2.json", 6, false,false));
		templateList6.add(createAssetTemplate("templates/img_number_6/template29.json", 6, false,false));
		templateList6.add(createAssetTemplate("templates/img_number_6/template19.json", 6, false,false));
		templateList6.add(createAssetTemplate("templates/img_number_6/template10.json", 6, false,false));
		templateList6.add(createAssetTemplate("templates/img_number_6/template20.json", 6, false,false));
		templateList6.add(createAssetTemplate("templates/img_number_6/template15.json", 6, false,false));
		templateList6.add(createAssetTemplate("templates/img_number_6/template31.json", 6, false,false));
		templateList6.add(createAssetTemplate("templates/img_number_6/template18.json", 6, false,false));
		templateList6.add(createAssetTemplate("templates/img_number_6/template5.json", 6, false,false));
		templateList6.add(createAssetTemplate("templates/img_number_6/template17.json", 6, false,false));
		templateList6.add(createAssetTemplate("templates/img_number_6/template4.json", 6, false,false));
		// Sixth append, index 5: getTemplateList(6) returns this list.
		templateGroups.add(templateList6);

		// Group for seven images, 37 entries, at templateGroups index 6. Two entries are built
		// with both flags true: index 1 (template33.json) and index 9 (template34.json).
		List templateList7 = new ArrayList();
		templateList7.add(createAssetTemplate("templates/img_number_7/template11.json", 7, false,false));
		// One of the two entries here with both flags true; the other is at index 9.
		templateList7.add(createAssetTemplate("templates/img_number_7/template33.json", 7, true,true));
		templateList7.add(createAssetTemplate("templates/img_number_7/template14.json", 7, false,false));
		templateList7.add(createAssetTemplate("templates/img_number_7/template29.json", 7, false,false));
		templateList7.add(createAssetTemplate("templates/img_number_7/template3.json", 7, false,false));
		templateList7.add(createAssetTemplate("templates/img_number_7/template24.json", 7, false,false));
		templateList7.add(createAssetTemplate("templates/img_number_7/template17.json", 7, false,false));
		templateList7.add(createAssetTemplate("templates/img_number_7/template22.json", 7, true,false));
		templateList7.add(createAssetTemplate("templates/img_number_7/template5.json", 7, false,false));
		templateList7.add(createAssetTemplate("templates/img_number_7/template34.json", 7, true,true));
		templateList7.add(createAssetTemplate("templates/img_number_7/template16.json", 7, false,false));
		templateList7.add(createAssetTemplate("templates/img_number_7/template23.json", 7, true,false));
		templateList7.add(createAssetTemplate("templates/img_number_7/template15.json", 7, false,false));
		templateList7.add(createAssetTemplate("templates/img_number_7/template26.json", 7, true,false));
		templateList7.add(createAssetTemplate("templates/img_number_7/template21.json", 7, false,false));
		templateList7.add(createAssetTemplate("templates/img_number_7/template25.json", 7, true,false));
		templateList7.add(createAssetTemplate("templates/img_number_7/template1.json", 7, false,false));
		templateList7.add(createAssetTemplate("templates/img_number_7/template27.json", 7, false,false));
		templateList7.add(createAssetTemplate("templates/img_number_7/template32.json", 7, true,false));
		templateList7.add(createAssetTemplate("templates/img_number_7/template10.json", 7, false,false));
		// template2_2.json (index 20) and template3_2.json (index 22) are separate paths from
		// template2.json (index 29) and template3.json (index 4).
		templateList7.add(createAssetTemplate("templates/img_number_7/template2_2.json", 7, false,false));
		templateList7.add(createAssetTemplate("templates/img_number_7/template30.json", 7, false,false));
		templateList7.add(createAssetTemplate("templates/img_number_7/template3_2.json", 7, false,false));
		templateList7.add(createAssetTemplate("templates/img_number_7/template19.json", 7, false,false));
		templateList7.add(createAssetTemplate("templates/img_number_7/template4.json", 7, false,false));
		templateList7.add(createAssetTemplate("templates/img_number_7/template6.json", 7, false,false));
		templateList7.add(createAssetTemplate("templates/img_number_7/template8.json", 7, false,false));
		templateList7.add(createAssetTemplate("templates/img_number_7/template7.json", 7, false,false));
		templateList7.add(createAssetTemplate("templates/img_number_7/template9.json", 7, false,false));
		templateList7.add(createAssetTemplate("templates/img_number_7/template2.json", 7, false,false));
		templateList7.add(createAssetTemplate("templates/img_number_7/template31.json", 7, false,false));
		templateList7.add(createAssetTemplate("templates/img_number_7/template18.json", 7, false,false));
		templateList7.add(createAssetTemplate("templates/img_number_7/template12.json", 7, false,false));
		templateList7.add(createAssetTemplate("templates/img_number_7/template18_2.json", 7, false,false));
		templateList7.add(createAssetTemplate("templates/img_number_7/template20.json", 7, false,false));
		templateList7.add(createAssetTemplate("templates/img_number_7/template13.json", 7, false,false));
		templateList7.add(createAssetTemplate("templates/img_number_7/template28.json", 7, true,false));
		// Seventh append, index 6.
		templateGroups.add(templateList7);

		// Group for eight images, 34 entries, at templateGroups index 7. The only entry with both
		// flags true is template30.json at index 3. The last two entries, template9.json and
		// template9_2.json at indices 32 and 33, both have flagA true.
		List templateList8 = new ArrayList();
		templateList8.add(createAssetTemplate("templates/img_number_8/template6.json", 8, false,false));
		templateList8.add(createAssetTemplate("templates/img_number_8/template25.json", 8, true,false));
		templateList8.add(createAssetTemplate("templates/img_number_8/template18.json", 8, false,false));
		templateList8.add(createAssetTemplate("templates/img_number_8/template30.json", 8, true,true));
		templateList8.add(createAssetTemplate("templates/img_number_8/template10.json", 8, false,false));
		templateList8.add(createAssetTemplate("templates/img_number_8/template24.json", 8, true,false));
		templateList8.add(createAssetTemplate("templates/img_number_8/template4.json", 8, false,false));
		templateList8.add(createAssetTemplate("templates/img_number_8/template26.json", 8, false,false));
		templateList8.add(createAssetTemplate("templates/img_number_8/template15.json", 8, false,false));
		templateList8.add(createAssetTemplate("templates/img_number_8/template22.json", 8, true,false));
		templateList8.add(createAssetTemplate("templates/img_number_8/template3.json", 8, false,false));
		templateList8.add(createAssetTemplate("templates/img_number_8/template28.json", 8, false,false));
		templateList8.add(createAssetTemplate("templates/img_number_8/template17.json", 8, false,false));
		templateList8.add(createAssetTemplate("templates/img_number_8/template29.json", 8, true,false));
		templateList8.add(createAssetTemplate("templates/img_number_8/template5.json", 8, false,false));
		templateList8.add(createAssetTemplate("templates/img_number_8/template27.json", 8, true,false));
		templateList8.add(createAssetTemplate("templates/img_number_8/template2.json", 8, false,false));
		templateList8.add(createAssetTemplate("templates/img_number_8/template20.json", 8, true,false));
		templateList8.add(createAssetTemplate("templates/img_number_8/template19.json", 8, false,false));
		templateList8.add(createAssetTemplate("templates/img_number_8/template21.json", 8, false,false));
		templateList8.add(createAssetTemplate("templates/img_number_8/template7.json", 8, false,false));
		templateList8.add(createAssetTemplate("templates/img_number_8/template23.json", 8, true,false));
		templateList8.add(createAssetTemplate("templates/img_number_8/template13.json", 8, false,false));
		templateList8.add(createAssetTemplate("templates/img_number_8/template11.json", 8, false,false));
		templateList8.add(createAssetTemplate("templates/img_number_8/template12.json", 8, false,false));
		templateList8.add(createAssetTemplate("templates/img_number_8/template3_2.json", 8, false,false));
		templateList8.add(createAssetTemplate("templates/img_number_8/template14_2.json", 8, false,false));
		templateList8.add(createAssetTemplate("templates/img_number_8/template14.json", 8, false,false));
		templateList8.add(createAssetTemplate("templates/img_number_8/template1.json", 8, false,false));
		templateList8.add(createAssetTemplate("templates/img_number_8/template16.json", 8, false,false));
		templateList8.add(createAssetTemplate("templates/img_number_8/template8_2.json", 8, false,false));
		templateList8.add(createAssetTemplate("templates/img_number_8/template8.json", 8, false,false));
		templateList8.add(createAssetTemplate("templates/img_number_8/template9.json", 8, true,false));
		templateList8.add(createAssetTemplate("templates/img_number_8/template9_2.json", 8, true,false));
		// Eighth append, index 7.
		templateGroups.add(templateList8);

		// Group for nine images, 33 entries, at templateGroups index 8. Entries at index 1
		// (template31.json) and index 5 (template30.json) have both flags true.
		List templateList9 = new ArrayList();
		templateList9.add(createAssetTemplate("templates/img_number_9/template9.json", 9, false,false));
		templateList9.add(createAssetTemplate("templates/img_number_9/template31.json", 9, true,true));
		templateList9.add(createAssetTemplate("templates/img_number_9/template28.json", 9, true,false));
		templateList9.add(createAssetTemplate("templates/img_number_9/template27.json", 9, false,false));
		templateList9.add(createAssetTemplate("templates/img_number_9/template6.json", 9, false,false));
		templateList9.add(createAssetTemplate("templates/img_number_9/template30.json", 9, true,true));
		templateList9.add(createAssetTemplate("templates/img_number_9/template13.json", 9, false,false));
		templateList9.add(createAssetTemplate("templates/img_number_9/template25.json", 9, false,false));
		templateList9.add(createAssetTemplate("templates/img_number_9/template10.json", 9, false,false));
		templateList9.add(createAssetTemplate("templates/img_number_9/template29.json", 9, true,false));
		templateList9.add(createAssetTemplate("templates/img_number_9/template1.json", 9, false,false));
		templateList9.add(createAssetTemplate("templates/img_number_9/template20.json", 9, true,false));
		templateList9.add(createAssetTemplate("templates/img_number_9/template2_2.json", 9, false,false));
		templateList9.add(createAssetTemplate("templates/img_number_9/template26.json", 9, true,false));
		templateList9.add(createAssetTemplate("templates/img_number_9/template9_2.json", 9, false,false));
		templateList9.add(createAssetTemplate("templates/img_number_9/template22.json", 9, true,false));
		templateList9.add(createAssetTemplate("templates/img_number_9/template2.json", 9, false,false));
		templateList9.add(createAssetTemplate("templates/img_number_9/template21.json", 9, true,false));
		templateList9.add(createAssetTemplate("templates/img_number_9/template7.json", 9, false,false));
		templateList9.add(createAssetTemplate("templates/img_number_9/template24.json", 9, false,false));
		templateList9.add(createAssetTemplate("templates/img_number_9/template16.json", 9, false,false));
		templateList9.add(createAssetTemplate("templates/img_number_9/template18.json", 9, false,false));
		templateList9.add(createAssetTemplate("templates/img_number_9/template12.json", 9, false,false));
		templateList9.add(createAssetTemplate("templates/img_number_9/template23.json", 9, true,false));
		templateList9.add(createAssetTemplate("templates/img_number_9/template11.json", 9, false,false));
		templateList9.add(createAssetTemplate("templates/img_number_9/template19.json", 9, true,false));
		templateList9.add(createAssetTemplate("templates/img_number_9/template14.json", 9, false,false));
		templateList9.add(createAssetTemplate("templates/img_number_9/template4.json", 9, false,false));
		templateList9.add(createAssetTemplate("templates/img_number_9/template3.json", 9, false,false));
		// Path from the constant phrRTOVYy.QhPotnCC, at index 29; the three literal entries after
		// it finish the group at index 32.
		templateList9.add(createAssetTemplate(phrRTOVYy.QhPotnCC, 9, false,false));
		templateList9.add(createAssetTemplate("templates/img_number_9/template15.json", 9, false,false));
		templateList9.add(createAssetTemplate("templates/img_number_9/template17.json", 9, false,false));
		templateList9.add(createAssetTemplate("templates/img_number_9/template5.json", 9, false,false));
		// Ninth append, index 8.
		templateGroups.add(templateList9);

		// Group for ten images, 26 entries, at templateGroups index 9. Both flags are true at
		// index 1 (template25.json) and index 5 (template24.json).
		List templateList10 = new ArrayList();
		templateList10.add(createAssetTemplate("templates/img_number_10/template10.json", 10, false,false));
		templateList10.add(createAssetTemplate("templates/img_number_10/template25.json", 10, true,true));
		templateList10.add(createAssetTemplate("templates/img_number_10/template3.json", 10, false,false));
		templateList10.add(createAssetTemplate("templates/img_number_10/template20.json", 10, false,false));
		templateList10.add(createAssetTemplate("templates/img_number_10/template7.json", 10, false,false));
		templateList10.add(createAssetTemplate("templates/img_number_10/template24.json", 10, true,true));
		templateList10.add(createAssetTemplate("templates/img_number_10/template4_2.json", 10, false,false));
		// Path from the constant zJQldAS.HNKoEfCkuVFP, at index 7, built with flagA true.
		templateList10.add(createAssetTemplate(zJQldAS.HNKoEfCkuVFP, 10, true,false));
		templateList10.add(createAssetTemplate("templates/img_number_10/template23.json", 10, false,false));
		templateList10.add(createAssetTemplate("templates/img_number_10/template8.json", 10, false,false));
		templateList10.add(createAssetTemplate("templates/img_number_10/template22.json", 10, true,false));
		templateList10.add(createAssetTemplate("templates/img_number_10/template21.json", 10, false,false));
		templateList10.add(createAssetTemplate("templates/img_number_10/template12.json", 10, false,false));
		templateList10.add(createAssetTemplate("templates/img_number_10/template17.json", 10, true,false));
		templateList10.add(createAssetTemplate("templates/img_number_10/template4.json", 10, false,false));
		templateList10.add(createAssetTemplate("templates/img_number_10/template15.json", 10, true,false));
		templateList10.add(createAssetTemplate("templates/img_number_10/template11.json", 10, false,false));
		templateList10.add(createAssetTemplate("templates/img_number_10/template16.json", 10, true,false));
		templateList10.add(createAssetTemplate("templates/img_number_10/template5.json", 10, false,false));
		templateList10.add(createAssetTemplate("templates/img_number_10/template9.json", 10, false,false));
		templateList10.add(createAssetTemplate("templates/img_number_10/template5_2.json", 10, false,false));
		templateList10.add(createAssetTemplate("templates/img_number_10/template13.json", 10, false,false));
		templateList10.add(createAssetTemplate("templates/img_number_10/template6.json", 10, false,false));
		// Path from the constant zJQldAS.IKgCuWLQGtEMkf, at index 23, two places from the end of
		// the group.
		templateList10.add(createAssetTemplate(zJQldAS.IKgCuWLQGtEMkf, 10, false,false));
		templateList10.add(createAssetTemplate("templates/img_number_10/template14.json", 10, false,false));
		templateList10.add(createAssetTemplate("templates/img_number_10/template2.json", 10, false,false));
		// Tenth append, index 9. For example, getTemplateList(10) computes 9 and returns this
		// list.
		templateGroups.add(templateList10);

		// Group for eleven images, 17 entries, at templateGroups index 10. Indices 3 and 4
		// (template16.json and template17.json) are the two entries with both flags true.
		List templateList11 = new ArrayList();
		templateList11.add(createAssetTemplate("templates/img_number_11/template15.json", 11, false,false));
		templateList11.add(createAssetTemplate("templates/img_number_11/template14.json", 11, false,false));
		templateList11.add(createAssetTemplate("templates/img_number_11/template7.json", 11, false,false));
		templateList11.add(createAssetTemplate("templates/img_number_11/template16.json", 11, true,true));
		templateList11.add(createAssetTemplate("templates/img_number_11/template17.json", 11, true,true));
		templateList11.add(createAssetTemplate("templates/img_number_11/template11.json", 11, true,false));
		templateList11.add(createAssetTemplate("templates/img_number_11/template1.json", 11, false,false));
		templateList11.add(createAssetTemplate("templates/img_number_11/template9.json", 11, true,false));
		templateList11.add(createAssetTemplate("templates/img_number_11/template8.json", 11, false,false));
		templateList11.add(createAssetTemplate("templates/img_number_11/template10.json", 11, true,false));
		templateList11.add(createAssetTemplate("templates/img_number_11/template4.json", 11, false,false));
		templateList11.add(createAssetTemplate("templates/img_number_11/template12.json", 11, true,false));
		templateList11.add(createAssetTemplate("templates/img_number_11/template6.json", 11, false,false));
		templateList11.add(createAssetTemplate("templates/img_number_11/template13.json", 11, true,false));
		templateList11.add(createAssetTemplate("templates/img_number_11/template3.json", 11, false,false));
		templateList11.add(createAssetTemplate("templates/img_number_11/template2.json", 11, false,false));
		templateList11.add(createAssetTemplate("templates/img_number_11/template5.json", 11, false,false));
		// Eleventh append, index 10.
		templateGroups.add(templateList11);

		// Group for twelve images, 22 entries, at templateGroups index 11. Its first entry already
		// has flagA true, and indices 1 and 2 have both flags true.
		List templateList12 = new ArrayList();
		templateList12.add(createAssetTemplate("templates/img_number_12/template1.json", 12, true,false));
		templateList12.add(createAssetTemplate("templates/img_number_12/template21.json", 12, true,true));
		templateList12.add(createAssetTemplate("templates/img_number_12/template22.json", 12, true,true));
		templateList12.add(createAssetTemplate("templates/img_number_12/template16.json", 12, false,false));
		templateList12.add(createAssetTemplate("templates/img_number_12/template18.json", 12, false,false));
		templateList12.add(createAssetTemplate("templates/img_number_12/template12.json", 12, false,false));
		templateList12.add(createAssetTemplate("templates/img_number_12/template19.json", 12, true,false));
		templateList12.add(createAssetTemplate("templates/img_number_12/template13.json", 12, false,false));
		templateList12.add(createAssetTemplate("templates/img_number_12/template17.json", 12, false,false));
		templateList12.add(createAssetTemplate("templates/img_number_12/template11.json", 12, true,false));
		templateList12.add(createAssetTemplate("templates/img_number_12/template20.json", 12, true,false));
		templateList12.add(createAssetTemplate("templates/img_number_12/template14.json", 12, false,false));
		templateList12.add(createAssetTemplate("templates/img_number_12/template15.json", 12, false,false));
		templateList12.add(createAssetTemplate("templates/img_number_12/template10.json", 12, false,false));
		templateList12.add(createAssetTemplate("templates/img_number_12/template8.json", 12, false,false));
		templateList12.add(createAssetTemplate("templates/img_number_12/template5.json", 12, false,false));
		templateList12.add(createAssetTemplate("templates/img_number_12/template9.json", 12, false,false));
		templateList12.add(createAssetTemplate("templates/img_number_12/template2.json", 12, false,false));
		templateList12.add(createAssetTemplate("templates/img_number_12/template4.json", 12, false,false));
		templateList12.add(createAssetTemplate("templates/img_number_12/template7.json", 12, false,false));
		templateList12.add(createAssetTemplate("templates/img_number_12/template6.json", 12, false,false));
		// Path from the constant JtEnAPcXep.uTsvUm, the last entry, at index 21.
		templateList12.add(createAssetTemplate(JtEnAPcXep.uTsvUm, 12, false,false));
		// Twelfth append, index 11.
		templateGroups.add(templateList12);

		// Group for thirteen images, 18 entries, at templateGroups index 12. The one entry with
		// both flags true is template18.json at index 3.
		List templateList13 = new ArrayList();
		templateList13.add(createAssetTemplate("templates/img_number_13/template1.json", 13, false,false));
		templateList13.add(createAssetTemplate("templates/img_number_13/template17.json", 13, true,false));
		templateList13.add(createAssetTemplate("templates/img_number_13/template14.json", 13, false,false));
		templateList13.add(createAssetTemplate("templates/img_number_13/template18.json", 13, true,true));
		templateList13.add(createAssetTemplate("templates/img_number_13/template4.json", 13, false,false));
		templateList13.add(createAssetTemplate("templates/img_number_13/template10.json", 13, true,false));
		templateList13.add(createAssetTemplate("templates/img_number_13/template15.json", 13, false,false));
		templateList13.add(createAssetTemplate("templates/img_number_13/template9.json", 13, true,false));
		templateList13.add(createAssetTemplate("templates/img_number_13/template13.json", 13, false,false));
		templateList13.add(createAssetTemplate("templates/img_number_13/template11.json", 13, true,false));
		templateList13.add(createAssetTemplate("templates/img_number_13/template16.json", 13, false,false));
		templateList13.add(createAssetTemplate("templates/img_number_13/template6.json", 13, true,false));
		// Path from the constant GlnOaFppudo.JUo, at index 12.
		templateList13.add(createAssetTemplate(GlnOaFppudo.JUo, 13, false,false));
		templateList13.add(createAssetTemplate("templates/img_number_13/template12.json", 13, true,false));
		templateList13.add(createAssetTemplate("templates/img_number_13/template8.json", 13, false,false));
		templateList13.add(createAssetTemplate("templates/img_number_13/template3.json", 13, false,false));
		templateList13.add(createAssetTemplate("templates/img_number_13/template2.json", 13, false,false));
		templateList13.add(createAssetTemplate("templates/img_number_13/template5.json", 13, false,false));
		// Thirteenth append, index 12.
		templateGroups.add(templateList13);

		// Group for fourteen images, 18 entries, at templateGroups index 13. Indices 1 and 2
		// (template17.json and template18.json) have both flags true.
		List templateList14 = new ArrayList();
		templateList14.add(createAssetTemplate("templates/img_number_14/template8.json", 14, false,false));
		templateList14.add(createAssetTemplate("templates/img_number_14/template17.json", 14, true,true));
		templateList14.add(createAssetTemplate("templates/img_number_14/template18.json", 14, true,true));
		templateList14.add(createAssetTemplate("templates/img_number_14/template16.json", 14, false,false));
		templateList14.add(createAssetTemplate("templates/img_number_14/template1.json", 14, false,false));
		templateList14.add(createAssetTemplate("templates/img_number_14/template9.json", 14, true,false));
		templateList14.add(createAssetTemplate("templates/img_number_14/template4.json", 14, false,false));
		templateList14.add(createAssetTemplate("templates/img_number_14/template15.json", 14, true,false));
		templateList14.add(createAssetTemplate("templates/img_number_14/template2.json", 14, false,false));
		templateList14.add(createAssetTemplate("templates/img_number_14/template12.json", 14, true,false));
		templateList14.add(createAssetTemplate("templates/img_number_14/template7.json", 14, false,false));
		templateList14.add(createAssetTemplate("templates/img_number_14/template10.json", 14, true,false));
		templateList14.add(createAssetTemplate("templates/img_number_14/template14.json", 14, true,false));
		templateList14.add(createAssetTemplate("templates/img_number_14/template11.json", 14, false,false));
		templateList14.add(createAssetTemplate("templates/img_number_14/template13.json", 14, false,false));
		templateList14.add(createAssetTemplate("templates/img_number_14/template3.json", 14, false,false));
		templateList14.add(createAssetTemplate("templates/img_number_14/template6.json", 14, false,false));
		templateList14.add(createAssetTemplate("templates/img_number_14/template5.json", 14, false,false));
		// Fourteenth append, index 13.
		templateGroups.add(templateList14);

		// Group for fifteen images, 15 entries, at templateGroups index 14. Both flags are true at
		// index 1 (template14.json) and index 4 (template15.json).
		List templateList15 = new ArrayList();
		templateList15.add(createAssetTemplate("templates/img_number_15/template1.json", 15, false,false));
		templateList15.add(createAssetTemplate("templates/img_number_15/template14.json", 15, true,true));
		templateList15.add(createAssetTemplate("templates/img_number_15/template12.json", 15, false,false));
		templateList15.add(createAssetTemplate("templates/img_number_15/template13.json", 15, true,false));
		templateList15.add(createAssetTemplate("templates/img_number_15/template15.json", 15, true,true));
		templateList15.add(createAssetTemplate("templates/img_number_15/template9.json", 15, true,false));
		templateList15.add(createAssetTemplate("templates/img_number_15/template8.json", 15, false,false));
		templateList15.add(createAssetTemplate("templates/img_number_15/template11.json", 15, true,false));
		templateList15.add(createAssetTemplate("templates/img_number_15/template3.json", 15, false,false));
		templateList15.add(createAssetTemplate("templates/img_number_15/template10.json", 15, true,false));
		templateList15.add(createAssetTemplate("templates/img_number_15/template4.json", 15, false,false));
		templateList15.add(createAssetTemplate("templates/img_number_15/template5.json", 15, false,false));
		templateList15.add(createAssetTemplate("templates/img_number_15/template7.json", 15, false,false));
		templateList15.add(createAssetTemplate("templates/img_number_15/template2.json", 15, false,false));
		templateList15.add(createAssetTemplate("templates/img_number_15/template6.json", 15, false,false));
		// Fifteenth append, index 14.
		templateGroups.add(templateList15);

		// Group for sixteen images, 17 entries, at templateGroups index 15. Every entry uses a
		// literal path, and none has flagB true.
		List templateList16 = new ArrayList();
		templateList16.add(createAssetTemplate("templates/img_number_16/template2.json", 16, false,false));
		templateList16.add(createAssetTemplate("templates/img_number_16/template17.json", 16, false,false));
		templateList16.add(createAssetTemplate("templates/img_number_16/template13.json", 16, false,false));
		templateList16.add(createAssetTemplate("templates/img_number_16/template16.json", 16, true,false));
		templateList16.add(createAssetTemplate("templates/img_number_16/template15.json", 16, false,false));
		templateList16.add(createAssetTemplate("templates/img_number_16/template14.json", 16, true,false));
		templateList16.add(createAssetTemplate("templates/img_number_16/template4.json", 16, false,false));
		templateList16.add(createAssetTemplate("templates/img_number_16/template11.json", 16, true,false));
		templateList16.add(createAssetTemplate("templates/img_number_16/template9.json", 16, false,false));
		templateList16.add(createAssetTemplate("templates/img_number_16/template12.json", 16, false,false));
		templateList16.add(createAssetTemplate("templates/img_number_16/template3.json", 16, false,false));
		templateList16.add(createAssetTemplate("templates/img_number_16/template10.json", 16, true,false));
		templateList16.add(createAssetTemplate("templates/img_number_16/template5.json", 16, false,false));
		templateList16.add(createAssetTemplate("templates/img_number_16/template6.json", 16, true,false));
		templateList16.add(createAssetTemplate("templates/img_number_16/template8.json", 16, false,false));
		templateList16.add(createAssetTemplate("templates/img_number_16/template7.json", 16, false,false));
		templateList16.add(createAssetTemplate("templates/img_number_16/template1.json", 16, false,false));
		// Sixteenth append, index 15.
		templateGroups.add(templateList16);

		// Group for seventeen images, 15 entries, at templateGroups index 16. It uses only literal
		// paths, with flagA true at indices 3, 5 and 7.
		List templateList17 = new ArrayList();
		templateList17.add(createAssetTemplate("templates/img_number_17/template2.json", 17, false,false));
		templateList17.add(createAssetTemplate("templates/img_number_17/template15.json", 17, false,false));
		templateList17.add(createAssetTemplate("templates/img_number_17/template14.json", 17, false,false));
		templateList17.add(createAssetTemplate("templates/img_number_17/template10.json", 17, true,false));
		templateList17.add(createAssetTemplate("templates/img_number_17/template13.json", 17, false,false));
		templateList17.add(createAssetTemplate("templates/img_number_17/template12.json", 17, true,false));
		templateList17.add(createAssetTemplate("templates/img_number_17/template8.json", 17, false,false));
		templateList17.add(createAssetTemplate("templates/img_number_17/template11.json", 17, true,false));
		templateList17.add(createAssetTemplate("templates/img_number_17/template7.json", 17, false,false));
		templateList17.add(createAssetTemplate("templates/img_number_17/template6.json", 17, false,false));
		templateList17.add(createAssetTemplate("templates/img_number_17/template9.json", 17, false,false));
		templateList17.add(createAssetTemplate("templates/img_number_17/template4.json", 17, false,false));
		templateList17.add(createAssetTemplate("templates/img_number_17/template5.json", 17, false,false));
		templateList17.add(createAssetTemplate("templates/img_number_17/template1.json", 17, false,false));
		templateList17.add(createAssetTemplate("templates/img_number_17/template3.json", 17, false,false));
		// Seventeenth append, index 16.
		templateGroups.add(templateList17);

		// Group for eighteen images, 14 entries, at templateGroups index 17.
		List templateList18 = new ArrayList();
		templateList18.add(createAssetTemplate("templates/img_number_18/template2.json", 18, false,false));
		templateList18.add(createAssetTemplate("templates/img_number_18/template12.json", 18, true,false));
		// Path from the constant XnBFFnvzlTkhlw.LXONXWw, at index 2. A second constant path,
		// zJQldAS.gLJhPqvWW, follows at index 5.
		templateList18.add(createAssetTemplate(XnBFFnvzlTkhlw.LXONXWw, 18, false,false));
		templateList18.add(createAssetTemplate("templates/img_number_18/template14.json", 18, true,false));
		templateList18.add(createAssetTemplate("templates/img_number_18/template5.json", 18, false,false));
		templateList18.add(createAssetTemplate(zJQldAS.gLJhPqvWW, 18, false,false));
		templateList18.add(createAssetTemplate("templates/img_number_18/template1.json", 18, false,false));
		templateList18.add(createAssetTemplate("templates/img_number_18/template11.json", 18, false,false));
		templateList18.add(createAssetTemplate("templates/img_number_18/template3.json", 18, false,false));
		templateList18.add(createAssetTemplate("templates/img_number_18/template10.json", 18, true,false));
		templateList18.add(createAssetTemplate("templates/img_number_18/template9.json", 18, false,false));
		templateList18.add(createAssetTemplate("templates/img_number_18/template8.json", 18, false,false));
		templateList18.add(createAssetTemplate("templates/img_number_18/template6.json", 18, false,false));
		templateList18.add(createAssetTemplate("templates/img_number_18/template7.json", 18, false,false));
		// Eighteenth append, index 17.
		templateGroups.add(templateList18);

		// Group for nineteen images, 14 entries, at templateGroups index 18.
		List templateList19 = new ArrayList();
		templateList19.add(createAssetTemplate("templates/img_number_19/template3.json", 19, false,false));
		templateList19.add(createAssetTemplate("templates/img_number_19/template6.json", 19, true,false));
		templateList19.add(createAssetTemplate("templates/img_number_19/template14.json", 19, false,false));
		templateList19.add(createAssetTemplate("templates/img_number_19/template7.json", 19, true,false));
		templateList19.add(createAssetTemplate("templates/img_number_19/template9.json", 19, false,false));
		// Path from the constant zJQldAS.QaL, at index 5 of the nineteen-image group.
		templateList19.add(createAssetTemplate(zJQldAS.QaL, 19, false,false));
		templateList19.add(createAssetTemplate("templates/img_number_19/template2.json", 19, false,false));
		templateList19.add(createAssetTemplate("templates/img_number_19/template13.json", 19, false,false));
		templateList19.add(createAssetTemplate("templates/img_number_19/template4.json", 19, false,false));
		templateList19.add(createAssetTemplate("templates/img_number_19/template11.json", 19, false,false));
		templateList19.add(createAssetTemplate("templates/img_number_19/template5.json", 19, false,false));
		templateList19.add(createAssetTemplate("templates/img_number_19/template1.json", 19, false,false));
		templateList19.add(createAssetTemplate("templates/img_number_19/template10.json", 19, false,false));
		templateList19.add(createAssetTemplate("templates/img_number_19/template8.json", 19, false,false));
		// Nineteenth append, index 18.
		templateGroups.add(templateList19);

		// Group for twenty images, 14 entries. It is appended last, which makes it templateGroups
		// index 19 and also the fallback for counts with no list. For example, a count of 25 or -1
		// makes get throw and the catch blocks return this list.
		List templateList20 = new ArrayList();
		templateList20.add(createAssetTemplate("templates/img_number_20/template11.json", 20, false,false));
		templateList20.add(createAssetTemplate("templates/img_number_20/template6.json", 20, true,false));
		templateList20.add(createAssetTemplate("templates/img_number_20/template13.json", 20, false,false));
		templateList20.add(createAssetTemplate("templates/img_number_20/template12.json", 20, false,false));
		templateList20.add(createAssetTemplate("templates/img_number_20/template2.json", 20, false,false));
		templateList20.add(createAssetTemplate("templates/img_number_20/template14.json", 20, true,false));
		templateList20.add(createAssetTemplate("templates/img_number_20/template4.json", 20, false,false));
		templateList20.add(createAssetTemplate("templates/img_number_20/template7.json", 20, false,false));
		templateList20.add(createAssetTemplate("templates/img_number_20/template9.json", 20, false,false));
		templateList20.add(createAssetTemplate("templates/img_number_20/template3.json", 20, false,false));
		templateList20.add(createAssetTemplate("templates/img_number_20/template10.json", 20, false,false));
		templateList20.add(createAssetTemplate("templates/img_number_20/template1.json", 20, false,false));
		templateList20.add(createAssetTemplate("templates/img_number_20/template8.json", 20, false,false));
		templateList20.add(createAssetTemplate("templates/img_number_20/template5.json", 20, false,false));
		// Last append. After this the list holds twenty groups, and getCount returns 20.
		templateGroups.add(templateList20);
	}

	/**
	 * Part of ImageProvider: it returns null for every argument and ignores the parameter. Callers
	 * get TemplateItems through getTemplateList or findTemplate instead, not through this method.
	 */
	@Override
	public BitmapSource getStyle(int inside) {
		return null;
	}
	/**
	 * Builds a TemplateItem for a path that no catalog entry matches; findTemplate calls it on a
	 * miss. Unlike createAssetTemplate, it never calls setVisible, setFlagA or setFlagB, so those
	 * keep whatever TemplateItem starts with. The result is not stored in any group, so every miss
	 * builds and loads a new item.
	 */
	private TemplateItem createDefaultTemplate(Context context,String name,String path,int imageNumber) {
		TemplateItem imgStyle1 = new TemplateItem();
		imgStyle1.setContext(context);
		imgStyle1.setName(name);
		imgStyle1.setImageNumber(imageNumber);
		imgStyle1.setPath(path);
		// load() runs before setSourceType in all three builders, so load sees the source type
		// that TemplateItem starts with, not ASSERT. Keep this order unless load() is checked for
		// any use of the source type.
		imgStyle1.load();
		imgStyle1.setSourceType(BitmapSource.SourceType.ASSERT);
		return imgStyle1;
	}
	/**
	 * Builds each catalog entry. The name is set to "", so asset entries cannot be told apart by
	 * name. findTemplate identifies them by getPath() instead. Every entry is visible, and flagA
	 * and flagB are stored exactly as the constructor passes them.
	 */
	private TemplateItem createAssetTemplate(String templatePath,int imagenumber,boolean flagA,boolean flagB) {
		TemplateItem imgStyle1 = new TemplateItem();
		imgStyle1.setContext(context);
		imgStyle1.setName("");
		imgStyle1.setImageNumber(imagenumber);
		imgStyle1.setPath(templatePath);
		imgStyle1.load();
		imgStyle1.setSourceType(BitmapSource.SourceType.ASSERT);
		// Marks every asset entry visible; createDefaultTemplate skips this step.
		imgStyle1.setVisible(true);
		imgStyle1.setFlagA(flagA);
		imgStyle1.setFlagB(flagB);
		return imgStyle1;
	}

	// 本地模板
	public static TemplateItem createLocalTemplate(Context context, String templatePath, int imagenumber, boolean flagA, boolean flagB) {
		// Public and static, so it works without the singleton and uses only the context the
		// caller passes. findTemplate reaches it for "local_" names, passing AppConfig.appContext,
		// both flags false and the caller's image count.
		TemplateItem imgStyle1 = new TemplateItem();
		imgStyle1.setContext(context);
		// The stored name is "local_" followed by the path, with every ".json" in it replaced by
		// the constant LeaulddITYUOL.RnwbAtx. findTemplate treats any name with that prefix as
		// local, and it rebuilds a path by deleting "local_" and appending ".json".
		imgStyle1.setName("local_" + templatePath.replace(".json", LeaulddITYUOL.RnwbAtx));
		imgStyle1.setImageNumber(imagenumber);
		imgStyle1.setPath(templatePath);
		// loadLocal is called here, where the asset builders call load(). The source type is still
		// set to ASSERT, the same as for assets.
		imgStyle1.loadLocal();
		imgStyle1.setSourceType(BitmapSource.SourceType.ASSERT);
		imgStyle1.setVisible(true);
		imgStyle1.setFlagA(flagA);
		imgStyle1.setFlagB(flagB);
		return imgStyle1;
	}

	/**
	 * Maps an image count to its group and returns the catalog's own list object, not a copy.
	 * Changes made through the returned list are therefore seen by every later caller and by
	 * findTemplate.
	 */
	public List getTemplateList(int numberImage) {
		try {
            // A count of 0 is read as 1, so the one-image group also serves an empty selection.
            if(numberImage==0)
				numberImage = 1;
			// For example, numberImage 5 gives index 4 and the 74-entry five-image group. The cast
			// only restates the raw element type; every element here is a List.
			return (List) templateGroups.get(numberImage-1);
		} catch (Exception e) {
			// Reached when get throws. For instance, -2 gives get(-3), and 21 gives get(20), which
			// is one past the last index. Both return the twenty-image list at index 19, so no
			// count below 0 or above 20 yields an empty result.
			return (List) templateGroups.get(templateGroups.size() - 1);
		}
	}

	/**
	 * Turns a stored template identifier plus an image count back into a TemplateItem. Names
	 * starting with "local_" are rebuilt from a local file. Any other name is treated as an asset
	 * path and searched in the group for that count. A miss produces a freshly loaded default
	 * item. It also records the match position in CollageIconView.selectedIndex for the group
	 * searches.
	 */
	public TemplateItem findTemplate(int numberImage, String name) {
		Logger.log("ccc imageNumber " + numberImage + " templateName " + name);
		// TextUtils.isEmpty returns true for both null and "", so a null name never reaches
		// startsWith. Such a name goes on to the group search instead.
		if (!TextUtils.isEmpty(name) && name.startsWith("local_")) {
			// replace removes every "local_" in the name, not only the prefix. For example,
			// "local_x" becomes "x.json". This branch returns before selectedIndex is written, so
			// a local lookup leaves the previous value unchanged.
			return createLocalTemplate(AppConfig.appContext, name.replace("local_", "") + ".json", numberImage, false, false);
		}
		List templateList;
		// Same 0-to-1 rule as getTemplateList. This changed value is also what a miss passes on to
		// createDefaultTemplate as the imageNumber.
		if(numberImage == 0)
			numberImage = 1;
		try {
			// Same lookup as getTemplateList: count n reads group index n-1.
			templateList = (List) templateGroups.get(numberImage-1);
		} catch (Exception e) {
			// An out-of-range count searches the twenty-image group, while numberImage keeps its
			// original value. So findTemplate(25, path) scans group 20, and on a miss it builds a
			// default item with imageNumber 25.
			templateList = (List) templateGroups.get(templateGroups.size() - 1);
		}
		// 遍历查找看是否属于内置模版数据
		Logger.log("模板 遍历 " + name + ",坐标 " + name);
		// Stays null unless some entry's path equals the name exactly. A null name never matches,
		// because equals(null) is false.
		TemplateItem foundTemplate = null;
		int i;
		if (templateList != null &&templateList.size() > 0) {
			// The loop does not break at a match, so it always scans the whole group. When a path
			// appears twice, the last match sets both selectedIndex and the returned item, as with
			// template43.json in group 2.
			for (i = 0; i < templateList.size(); i++) {
				// The comparison is exact and case-sensitive, on the path rather than the name.
				// For example, findTemplate(3, "templates/img_number_3/template4.json") matches
				// index 0. The same string with count 4 searches group 4 and misses.
				if (((TemplateItem) templateList.get(i)).getPath().equals(name)) {
					// selectedIndex is a static field on CollageIconView. The value written here
					// is visible wherever that class reads it, and it stays until the next
					// findTemplate call with a non-local name overwrites it.
					CollageIconView.selectedIndex = i;
					// Returns the catalog's stored item itself, the same object getTemplateList
					// exposes, so changes made to it by the caller persist in the catalog.
					foundTemplate = (TemplateItem) templateList.get(i);
				}
			}
		}
		if (foundTemplate == null) {
			// A miss always resets the shared index to -1.
			CollageIconView.selectedIndex = -1;
			// Builds a default item for the unmatched path, named "" and not cached. Each miss
			// therefore calls load() again, even when the same missing path is requested
			// repeatedly.
			foundTemplate = createDefaultTemplate(AppConfig.appContext, "", name, numberImage);
		}
		return foundTemplate;
	}

	@Override
	public int getCount() {
		// Counts groups, not templates. With the constructor as written this is 20, so the
		// ImageProvider count means "image counts supported", not the 780 layouts.
		return templateGroups.size();
	}

}
