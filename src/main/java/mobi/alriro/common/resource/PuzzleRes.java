/*
 * Holds a puzzle layout's asset path, an image count and the layout data parsed as JSON.
 * loadDataFromFile reads the asset at layoutPath and stores the parsed JSONObject. It uses the
 * context field from WBRes, so the context and layoutPath must be set before it is called.
 */
package mobi.alriro.common.resource;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import mobi.alriro.lib.resource.WBRes;

import org.json.JSONObject;

public class PuzzleRes extends WBRes {

	private String layoutPath;
	private int imageNumber ;
	private JSONObject jsonObject;
	
	public String getLayoutPath() {
		return layoutPath;
	}
	public void setLayoutPath(String layoutPath) {
		this.layoutPath = layoutPath;
	}
	public int getImageNumber() {
		return imageNumber;
	}
	public void setImageNumber(int imageNumber) {
		this.imageNumber = imageNumber;
	}
	public JSONObject getJsonObject() {
		return jsonObject;
	}
	public void setJsonObject(JSONObject jsonObject) {
		this.jsonObject = jsonObject;
	}

	public void loadDataFromFile(){
		// With no path the method does nothing, and jsonObject keeps its current value.
		if(layoutPath == null || layoutPath.isEmpty())
			return ;
	      AssetManager am = context.getAssets();
			try {
				StringBuilder sb = new StringBuilder();
				InputStream in = am.open(layoutPath);
				BufferedReader reader = new BufferedReader(new InputStreamReader(in),4096);
				String line = reader.readLine();
					// Lines are joined without line breaks; JSON accepts this only when no value
					// is split across lines.
					while (line != null) {
						sb.append(line);
						line = reader.readLine();
				}
				String s = sb.toString();
				this.jsonObject = new JSONObject(s);
			} catch (Exception e) {
				e.printStackTrace();
			}
		 
	}
	
	
}
