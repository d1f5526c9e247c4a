/*
 * Holds one collage layout: its asset path, the number of photos it takes and the JSON parsed from
 * that asset. loadDataFromFile reads the file through the Context inherited from WBRes, so the
 * context and layout path must be set before it is called.
 */
package mobi.alriro.fotocollage.resource;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import mobi.alriro.lib.resource.WBRes;

import org.json.JSONObject;

public class PuzzleRes extends WBRes {
	
	private String layoutPath;
	private int imageNumber;
	/**
	 * Stays null until loadDataFromFile succeeds.
	 */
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
		// With no path set the method does nothing and jsonObject keeps its previous value.
		if(layoutPath != null && !layoutPath.isEmpty()){
			AssetManager assetManager = context.getAssets();
			try {
				StringBuilder buf = new StringBuilder();
				InputStream json = assetManager.open(layoutPath);
				BufferedReader in =  new BufferedReader(new InputStreamReader(json), 4096);
				String str = in.readLine();
				while(str != null){
					// Lines are joined without separators, which JSON parsing accepts since line
					// breaks between tokens are only whitespace.
					buf.append(str);
					str = in.readLine();
				}
				jsonObject = new JSONObject(buf.toString());
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
}
