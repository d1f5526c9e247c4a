/*
 * Shows a cut-out bitmap and lets the user pick an outline style and colour for it, reporting
 * close, error, load and result events to a delegate. The source bitmap is read from a static
 * field on NewCutoutActivity. When the view is created, the fragment wires the buttons and two
 * horizontal lists, then builds an AiCutProcessor on a background dispatcher from a cropped and
 * scaled copy of that bitmap. The current picks live only in two LiveData lists, each holding one
 * selected bean. Each change to either list redraws the preview through the processor call that
 * matches the chosen style, but only once the processor exists.
 */
package midatix.github.com.diy_sticker.outline

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.AppConfig
import app.common.PathState
import app.outline.AiCutHelper
import app.outline.AiCutProcessor
import app.res.DrawableIds
import midatix.github.com.diy_sticker.NewCutoutActivity
import midatix.github.com.diy_sticker.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CutoutOutlineFragment : Fragment() {

    companion object {
        @JvmStatic
        fun newInstance(cutoutDelegate: CutoutDelegate): CutoutOutlineFragment {
            return CutoutOutlineFragment().also {
                it.delegate = cutoutDelegate
            }
        }
    }

    /**
     * Callbacks made by this fragment: onClose from the close button, onError with a short message
     * when the source or processor is missing, onLoadDone once the processor is ready, and
     * onSuccess with the preview bitmap when OK is pressed.
     */
    interface CutoutDelegate {
        fun onClose()

        fun onError(msg: String)

        fun onLoadDone()

        fun onSuccess(bmp: Bitmap)
    }

    private var delegate: CutoutDelegate? = null

    /**
     * Stays null until loadPath finishes; until then applyOutline returns without drawing.
     */
    private var processor: AiCutProcessor? = null

    private var outlineView: CutoutOutlineView? = null

    private var srcBitmap: Bitmap? = null

    private var styleRecycler: RecyclerView? = null

    private var colorRecycler: RecyclerView? = null

    /**
     * setSource must be given the scaled bitmap before findPath reads the thresholds and radii
     * from this object.
     */
    private val pathState = PathState()

    /**
     * Never changed in this class, so findPath always crops with the Rect as constructed.
     */
    private val cropRect = Rect()

    /**
     * Seven styles, and NONE is the only one that starts selected. Each bean's index equals its
     * position in the list, which selectType relies on when it writes beans[index].
     */
    private val outlineTypes = listOf(
        CutoutOutlineTypeBean(0, CutoutOutlineType.NONE, R.drawable.ai_cut_type_none_cutout, true),
        CutoutOutlineTypeBean(
            1,
            CutoutOutlineType.OUT_DASH,
            R.drawable.ai_cut_type_dash_cutout,
            false
        ),
        CutoutOutlineTypeBean(
            2,
            CutoutOutlineType.IN_LINE,
            R.drawable.ai_cut_type_in_line_cutout,
            false
        ),
        CutoutOutlineTypeBean(
            3,
            CutoutOutlineType.OUT_LINE,
            R.drawable.ai_cut_type_out_line_cutout,
            false
        ),
        CutoutOutlineTypeBean(
            4,
            CutoutOutlineType.OUT_COLOR,
            R.drawable.ai_cut_type_out_color_cutout,
            false
        ),
        CutoutOutlineTypeBean(
            5,
            CutoutOutlineType.OUT_LIGHT,
            R.drawable.ai_cut_type_out_light_cutout,
            false
        ),
        CutoutOutlineTypeBean(
            6,
            CutoutOutlineType.SHADOW,
            R.drawable.ai_cut_type_shadow_cutout,
            false
        )
    )

    /**
     * Colours are full-alpha ARGB values written as Long literals; colorBeans converts them to
     * Int.
     */
    private val outlineColors = listOf(
        0xFFFFFFFF,
        0xFF000000,
        0XFFFDE372,
        0XFFFEE1E5,
        0XFFF8AA9D,
        0XFFD2A6D7,
        0XFF81ADEA,
        0XFF7BE3FE,
        0XFFB2D0C4,
        0XFFAACE88,
        0XFFD5C391,
        0XFFCB3244,
        0XFFFB803D,
        0XFFFF68A3,
        0XFFA43B8F,
        0XFF0F2E89,
        0XFF058BC0,
        0XFF20897B,
        0XFF6E822B,
        0XFF73472C
    )

    // White starts out selected
    private val colorBeans = outlineColors.mapIndexed { index, color ->
        val colorInt = color.toInt()
        // toInt keeps the low 32 bits, so 0xFFFFFFFF (4294967295 as a Long) becomes -1, which
        // equals Color.WHITE. Only the first entry matches, so exactly one bean starts selected.
        CutoutOutlineColorBean(index, colorInt, colorInt == Color.WHITE)
    }

    /**
     * Seeding the LiveData means an observer receives the initial list as soon as it is attached.
     */
    private val colorLiveData = MutableLiveData(colorBeans)

    private val typeLiveData = MutableLiveData(outlineTypes)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        srcBitmap = NewCutoutActivity.sAICutResultBitmap
        // The error is reported but creation goes on; with a null source, findPath later returns
        // null as well.
        if (srcBitmap == null) {
            delegate?.onError("srcBitmap is null")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_cutout_outline, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        outlineView = view.findViewById(R.id.view_cutout_outline)

        view.findViewById<View>(R.id.image_view_close).setOnClickListener {
            delegate?.onClose()
        }
        view.findViewById<View>(R.id.image_view_ok).setOnClickListener {
            // Hands over whatever the preview holds at that moment: the plain cut result or the
            // last applyOutline output. Nothing happens while it is null.
            outlineView?.bitmap?.let {
                delegate?.onSuccess(it)
            }
        }

        val colorAdapter = CutoutOutlineColorAdapter {
            selectColor(it.index)
        }
        colorRecycler = view.findViewById(R.id.recycler_view_color)
        colorRecycler?.apply {
            addItemDecoration(
                CutoutPagItemDecoration(
                    AppConfig.dpToPx(7f),
                    AppConfig.dpToPx(7f)
                )
            )
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = colorAdapter
        }
        // Fires once at once with the seeded list and again after each selectColor. The call to
        // applyOutline does nothing before loadPath has set the processor.
        colorLiveData.observe(viewLifecycleOwner) {
            colorAdapter.submitList(it)
            applyOutline()
        }

        val styleAdapter = CutoutOutlineTypeAdapter {
            selectType(it.index)
        }
        typeLiveData.observe(viewLifecycleOwner) {
            styleAdapter.submitList(it)
            applyOutline()
        }
        styleRecycler = view.findViewById(R.id.recycler_view_style)
        styleRecycler?.apply {
            addItemDecoration(
                CutoutPagItemDecoration(
                    AppConfig.dpToPx(5f),
                    AppConfig.dpToPx(5f)
                )
            )
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = styleAdapter
        }

        // Read again here so findPath works from the field's value as it stands when the view is
        // created.
        srcBitmap = NewCutoutActivity.sAICutResultBitmap
        loadPath()
    }

    private fun loadPath() {
        // Runs in the view's lifecycle scope, so the job is cancelled when the view is destroyed.
        // Code after findPath resumes on the main thread, where touching views is allowed.
        viewLifecycleOwner.lifecycleScope.launch {
            val process = findPath()
            if (process == null) {
                delegate?.onError("find path error")
                return@launch
            }
            // Only the plain cut result is shown here and applyOutline is not called, so a style
            // or colour picked during loading appears at the next selection change.
            outlineView?.bitmap = process.aiCutBitmap
            processor = process
            delegate?.onLoadDone()
        }
    }

    /**
     * Runs on the Default dispatcher. A null bitmap from any step (missing source, crop or scale)
     * ends with null, which loadPath reports as "find path error".
     */
    private suspend fun findPath(): AiCutProcessor? = withContext(Dispatchers.Default) {
        val bmp = srcBitmap ?: return@withContext null
        val croppedBmp = cropBitmap(bmp, cropRect) ?: return@withContext null
        val scaledBmp = AiCutHelper.scaleBitmap(croppedBmp, 1000, 900) ?: return@withContext null
        pathState.setSource(scaledBmp)
        val processor = AiCutProcessor(
            scaledBmp,
            pathState.thresholdLow,
            pathState.thresholdHigh,
            pathState.smoothRadius,
            pathState.thresholdLow,
            pathState.blurRadius,
            1f
        )
        // A processor that fails its own validity check is dropped and treated the same as a
        // failed crop or scale.
        if (processor.isValid) {
            return@withContext processor
        } else {
            return@withContext null
        }
    }

    private fun cropBitmap(bmp: Bitmap, cropRect: Rect): Bitmap? {
        return AiCutHelper.cropBitmap(bmp, cropRect)
    }

    /**
     * Copies the list so a new value can be posted, then moves the single selected flag. Example:
     * with bean 0 selected, a tap on 3 sets bean 0 to unselected and bean 3 to selected, and the
     * new list is posted. The observer then resubmits it and redraws. Out-of-range indices, a tap
     * on the current pick, or a list with no selected bean change nothing.
     */
    private fun selectColor(index: Int) {
        val beans = colorLiveData.value?.toMutableList() ?: return
        if (index < 0 || index >= beans.size) return
        val selectedBean = beans.firstOrNull { it.selected } ?: return
        if (selectedBean.index == index) return
        beans[beans.indexOf(selectedBean)] = selectedBean.copy(selected = false)
        beans[index] = beans[index].copy(selected = true)
        colorLiveData.value = beans
    }

    /**
     * Works like selectColor on the style list, so posting a new list triggers the style observer
     * and a redraw.
     */
    private fun selectType(index: Int) {
        val beans = typeLiveData.value?.toMutableList() ?: return
        if (index < 0 || index >= beans.size) return
        val selectedBean = beans.firstOrNull { it.selected } ?: return
        if (selectedBean.index == index) return
        beans[beans.indexOf(selectedBean)] = selectedBean.copy(selected = false)
        beans[index] = beans[index].copy(selected = true)
        typeLiveData.value = beans
    }

    private fun applyOutline() {
        if (srcBitmap == null) return
        if (processor == null) return
        val type = getSelectedType()
        val color = getSelectedColor()
        // Each style passes the selected colour, as an ARGB Int, to its matching processor call.
        // EMOJI and RAINBOW decode their pattern bitmaps from resources on every call.
        val outlineBmp = when (type) {
            CutoutOutlineType.NONE -> {
                processor?.aiCutBitmap
            }

            CutoutOutlineType.OUT_DASH -> {
                processor?.outlineDash(color)
            }

            CutoutOutlineType.IN_LINE -> {
                processor?.inLine(color)
            }

            CutoutOutlineType.OUT_LINE -> {
                processor?.outlineLine(color)
            }

            CutoutOutlineType.OUT_COLOR -> {
                processor?.outlineColor(color)
            }

            CutoutOutlineType.OUT_LIGHT -> {
                processor?.outlineLight(color)
            }

            CutoutOutlineType.SHADOW -> {
                processor?.shadow(color)
            }

            CutoutOutlineType.EMOJI -> {
                val emojiBmp = BitmapFactory.decodeResource(resources, DrawableIds.emojiPattern)
                processor?.emoji(emojiBmp)
            }

            CutoutOutlineType.TEXT -> {
                processor?.text("This is AICUT...")
            }

            CutoutOutlineType.RAINBOW -> {
                val brushBmp = BitmapFactory.decodeResource(resources, DrawableIds.rainbowBrush)
                processor?.rainbow(brushBmp)
            }
        }
        outlineView?.bitmap = outlineBmp!!
    }

    private fun getSelectedColor(): Int {
        // Falls back to white when the list is unset or no bean is selected.
        return colorLiveData.value?.firstOrNull { it.selected }?.color ?: Color.WHITE
    }

    private fun getSelectedType(): CutoutOutlineType {
        // Falls back to NONE, which shows the plain cut result, when the list is unset or no bean
        // is selected.
        return typeLiveData.value?.firstOrNull { it.selected }?.type ?: CutoutOutlineType.NONE
    }
}
