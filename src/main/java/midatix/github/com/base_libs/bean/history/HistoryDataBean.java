/*
 * Snapshot of a collage editing session that Gson stores under short keys: source image paths,
 * grid and cell settings, per-cell effects, the two sticker lists, canvas and view sizes, and
 * background flags. A version number decides how cell geometry is read back. The three
 * isVersionAtLeast checks test the thresholds 1, 2 and 3, and upgradeVersion jumps straight to 3,
 * so all three checks pass afterwards.
 */
package midatix.github.com.base_libs.bean.history;

import app.common.GpuFilterType;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HistoryDataBean {

    @SerializedName("a")
    public ArrayList<String> imagePaths;//保存的图片源
    @SerializedName("b")
    public int lineCount = 3;
    @SerializedName("c")
    public int layoutIndex;//当前选择的拼图模板
    @SerializedName("d")
    public int gridSize = 4;//拼图格子间距
    @SerializedName("e")
    public int colCount;//列数
    @SerializedName("f")
    public int rowCount;//行数
    @SerializedName("g")
    public int padding;//格子和屏幕边框间距
    @SerializedName("h")
    public float scaleX;//格子x方向的缩放
    @SerializedName("i")
    public float scaleY;//格子y方向的缩放
    @SerializedName("j")
    public int rotation;//格子选择角度
    @SerializedName("k")
    public int flipMode;//格子镜像
    @SerializedName("l")
    public GpuFilterType filter = GpuFilterType.NOFILTER;//每个格子的滤镜
    @SerializedName("m")
    public String textureName;//每个格子的纹理名称
    @SerializedName("n")
    public int colorIndex; //每个格子的颜色下标
    @SerializedName("o")
    public int blendMode;//每个格子的混合模式
    @SerializedName("p")
    public int maskMode;//遮罩模式
    @SerializedName("q")
    public int blurType; //每个格子的模糊程度
    @SerializedName("r")
    public int shapeIndex;//格子风格
    @SerializedName("s")
    public int borderWidth; //边框宽度
    @SerializedName("t")
    public int cornerRadius; //圆角宽度
    /**
     * Starts at -1 rather than 0, unlike borderWidth and cornerRadius.
     */
    @SerializedName("u")
    public int strokeWidth = -1;
    @SerializedName("v")
    public int layerIndex;//进行操作的格子下标
    @SerializedName("w")
    public float extraFlag;
    @SerializedName("x")
    public List<HistoryStickeBean> textStickers;//文本贴纸
    @SerializedName("y")
    public int positionY;//格子位置
    @SerializedName("z")
    public int positionZ;//格子位置
    @SerializedName("A")
    public boolean locked;//格子锁定状态
    @SerializedName("B")
    public List<HistoryStickeBean> stickers;//表情贴纸
    @SerializedName("imageSize")
    public int imageSize;
    /**
     * Private unlike the other fields, so it is read and replaced through getTemplate and
     * setTemplate; it stays null when no template was stored.
     */
    @SerializedName("C")
    private HistoryTemplateBean template;// 这是贴纸返回进入编辑界面时候的模板

    @SerializedName("historyPuzzleBeanList")
    public List<HistoryPuzzleBean> puzzleBeans;
    //下面是用来保存画布的宽和高，单位像素pix
    @SerializedName("screenW")
    public int screenW = 0;
    @SerializedName("screenH")
    public int screenH = 0;
    @SerializedName("viewW")
    public int viewW = 0;
    @SerializedName("viewH")
    public int viewH = 0;
    @SerializedName("JointBgSize")
    public float jointBgSize = 1;//添加调节画布和四周的边距

    @SerializedName("isBgCollage")
    public boolean bgCollage = false;

    @SerializedName("isTestBlur")
    public boolean testBlur = false;
    @SerializedName("blurskProgress")
    public int blurProgress = 0;

    /**
     * Defaults to true, so JSON saved without the isCollageShadow key reads back as true.
     */
    @SerializedName("isCollageShadow")
    public boolean collageShadow = true;

    /*
    * 版本号，用来兼容之前的拼图草稿，当版本号小于1的时候，说明当前历史纪录保存的是
    * 模板中图片边角坐标，需要通过HistoryTemplateBean 转化为图片的xy坐标和缩放值和旋转
    * 否则直接使用图片的xy坐标和缩放值和旋转
    * */
    @SerializedName("version")
    public int version = 0;

    public HistoryTemplateBean getTemplate() {
        return template;
    }

    /**
     * True for version 1 and above; version 2, for example, passes this check and
     * isVersionAtLeastTwo but fails isVersionAtLeastThree.
     */
    public boolean isVersionAtLeastOne(){
        return version>=1;
    }

    public boolean isVersionAtLeastTwo(){
        return version>=2;
    }

    public boolean isVersionAtLeastThree(){
        return version>=3;
    }

    /**
     * Assigns 3 outright rather than incrementing, so calling it on version 0 or on version 2
     * gives the same result, and all three checks then return true.
     */
    public void upgradeVersion(){
        version = 3;
    }

    public void setTemplate(HistoryTemplateBean template) {
        this.template = template;
    }
}
