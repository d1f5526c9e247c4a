/*
 * Decides whether a group of layout lines should be present, from how far a moving line lies along
 * one axis. Before calling checkLine, a caller must set the layout, the moving line, the line
 * group, a threshold and the modes. checkLine widens or narrows the threshold by twice the
 * padding. It compares the distance with that result and then runs addLines or delLines, which
 * edit the layout's own line list in place.
 */
package mobi.alriro.newsticker.collagelib.core;

import java.util.List;

public class ChangeLineHandler {
	/**
	 * Treated as one unit: addLines looks only at the first element to decide whether the whole
	 * group is already in the layout.
	 */
	private List<LayoutLine> changeLine;
	private LayoutLine moveLine;
	private LinePathImageLayout layout;
	private float threshold;
	private boolean isThresholdFromY;
	/**
	 * Action for a distance above the threshold; lessThan covers a distance at or below it. A null
	 * mode does nothing.
	 */
	private ChangeMode greaterThan;
	private ChangeMode lessThan;
	private float padding;
	private ChangeMode paddingMode;

	public void setChangeLine(List<LayoutLine> changeLine) {
		this.changeLine = changeLine;
	}

	public void setLayout(LinePathImageLayout layout) {
		this.layout = layout;
	}

	public void setMoveLine(LayoutLine moveLine) {
		this.moveLine = moveLine;
	}

	public void setThreshold(float threshold) {
		this.threshold = threshold;
	}

	public void setGreaterThan(ChangeMode greaterThan) {
		this.greaterThan = greaterThan;
	}

	public void setLessThan(ChangeMode lessThan) {
		this.lessThan = lessThan;
	}

	public void checkLine() {
		float distance;
		if(isThresholdFromY){
			distance = moveLine.getDistanceFromY();
		}else{
			distance = moveLine.getDistanceFromX();
		}
		// Example: threshold 100 with padding 5 gives 110 under ADD, 90 under DEL, and stays 100
		// when paddingMode is null.
		float thresholdExtends = threshold;
		if (paddingMode == ChangeMode.ADD) {
			thresholdExtends = thresholdExtends + 2 * padding;
		} else if (paddingMode == ChangeMode.DEL) {
			thresholdExtends = thresholdExtends - 2 * padding;
		}
		// A distance exactly equal to the adjusted threshold goes to the lessThan branch.
		if (distance > thresholdExtends) {
			if (greaterThan == ChangeMode.ADD) {
				addLines();
			} else if (greaterThan == ChangeMode.DEL) {
				delLines();
			}
		} else if (distance <= thresholdExtends) {
			if (lessThan == ChangeMode.ADD) {
				addLines();
			} else if (lessThan == ChangeMode.DEL) {
				delLines();
			}
		}
	}

	public void addLines() {
		if (changeLine == null) {
			return;
		}
		List<LayoutLine> lineList = layout.getLineList();
		// Checking for the first line keeps repeated checkLine calls from inserting the group
		// twice.
		if (lineList.indexOf(changeLine.get(0)) != -1) {
			return;
		}
		// Each line goes right after its previous line. A line whose previous line is another
		// member of the group must come later in the list. If the previous line is absent, indexOf
		// returns -1 and the line lands at index 0.
		for (LayoutLine line : changeLine) {
			int index = lineList.indexOf(line.getPreviousLine());
			lineList.add(index + 1, line);
		}
	}

	public void delLines() {
		if (changeLine == null) {
			return;
		}
		List<LayoutLine> lineList = layout.getLineList();

		// Lines already absent are skipped, so calling delLines again changes nothing.
		for (LayoutLine line : changeLine) {
			if (lineList.indexOf(line) == -1) {
				continue;
			}
			lineList.remove(line);
		}
	}

	public LayoutLine getMoveLine() {
		return moveLine;
	}

	public float getThreshold() {
		return threshold;
	}

	public enum ChangeMode {
		ADD,
		DEL,
	}

	public float getPadding() {
		return padding;
	}

	public void setPadding(float padding) {
		this.padding = padding;
	}

	public ChangeMode getPaddingMode() {
		return paddingMode;
	}

	public void setPaddingMode(ChangeMode paddingMode) {
		this.paddingMode = paddingMode;
	}

	public boolean isThresholdFromY() {
		return isThresholdFromY;
	}

	public void setThresholdFromY(boolean thresholdFromY) {
		isThresholdFromY = thresholdFromY;
	}
}
