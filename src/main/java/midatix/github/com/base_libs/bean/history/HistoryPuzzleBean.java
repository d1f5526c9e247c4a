package midatix.github.com.base_libs.bean.history;

import java.io.Serializable;

/** A puzzle layout saved with a draft. */
public class HistoryPuzzleBean implements Serializable {
}
