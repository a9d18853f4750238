/*
 * Collects texture names and asset paths while a level is read, then turns them into AndEngine
 * texture regions packed into two 1024x1024 atlases. addTexture sorts each name by prefix: "anim"
 * and other plain names wait in nameLibrary, "tile" and "tlo" set the two background file names,
 * and "krawedz" names are dropped. buildTextures must run after all addTexture calls; it creates
 * the regions, tiled for "anim" names with the grid read from the name, puts the two background
 * images on their own atlas and packs both atlases.
 */
package pl.dalmevia.caps.levelLoader;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.buildable.builder.BlackPawnTextureBuilder;
import org.anddev.andengine.opengl.texture.buildable.builder.ITextureBuilder;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

import pl.dalmevia.caps.CapWars;

public class LevelLibrary {
	
	
	
	public static String TAG_LIBRARY = "Library";
	public static String TAG_IMAGE = "Image";
	public static String TAG_NAME = "Name";
	public static String TAG_PATH = "AndroidPath";
	
	/**
	 * Filled only by buildTextures and keyed by the names given to addTexture; "anim" names go to
	 * libTiledTextureRegion instead.
	 */
	public Hashtable<String, TextureRegion> libTextureRegion;
	public Hashtable<String, TiledTextureRegion> libTiledTextureRegion;
	Hashtable <String,String> nameLibrary;
	private BuildableBitmapTextureAtlas buildableTexture;
	private BuildableBitmapTextureAtlas buildableBackgroundTexture;
	
	
	public String tableFileName;
	public String tloFileName;
	
	public TextureRegion tloRegion;
	public TextureRegion tableRegion;
	
	CapWars game; 
	public LevelLibrary(CapWars pGame) {
		game = pGame;
		libTextureRegion =  new Hashtable<String,TextureRegion>();
		libTiledTextureRegion = new Hashtable<String,TiledTextureRegion>();
		buildableTexture = new BuildableBitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		buildableBackgroundTexture = new BuildableBitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		nameLibrary = new Hashtable<String,String>();
		 
		
	}
	
	public void addTexture (String textureName, String texturePath){
		if (textureName.startsWith("anim"))
			addTledTexture(textureName, texturePath);
		else if (textureName.startsWith("tile"))
				tableFileName = texturePath;
		else if (textureName.startsWith("tlo"))
			tloFileName = texturePath;
		else if (textureName.startsWith("krawedz")){
			// edge textures are not loaded
		}
		else 
			nameLibrary.put(textureName, texturePath);
		
	
		
	}
	
	public void addTledTexture(String textureName, String texturePath ){
		nameLibrary.put(textureName, texturePath);
	
	}
	
	
	// TWORZY GWATNOWYCH ZASOBOW TEKTURY
	public void buildTextures(){

		// Hashtable enumeration follows hash order, not the order textures were added.
		Enumeration<String> enu = nameLibrary.keys();
				
		while (enu.hasMoreElements()) {
			String key = enu.nextElement();
			// Columns and rows are the third and fourth numbers in the name, so "anim_0_0_4_2"
			// gives a tiled region of 4 columns and 2 rows.
			if(key.startsWith("anim"))
				libTiledTextureRegion.put(
						key,
						BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(buildableTexture, game, nameLibrary.get(key), parseTextureName(key, 2), parseTextureName(key, 3))
						);
					
			else 
				libTextureRegion.put(key, BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableTexture, game,  nameLibrary.get(key)));
		}
		
		// These use the file names most recently set by addTexture, so a later "tlo" or "tile"
		// entry overwrites an earlier one.
		tloRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBackgroundTexture, game,  tloFileName);
		tableRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBackgroundTexture, game,  tableFileName);
		
		
		try {
			// Regions get their final atlas positions only when build packs the sources, with a
			// spacing of 5 pixels between images. A packing failure, such as the sources not
			// fitting, is only printed, and the method returns normally.
			buildableTexture.build(new BlackPawnTextureBuilder<>(5));
			buildableBackgroundTexture.build(new BlackPawnTextureBuilder<>(5));
			
		} catch (ITextureBuilder.TextureAtlasSourcePackingException e) {
			e.printStackTrace();
		}
	}
	
	// reads the number at position index from the "_"-separated parts after the first one
	private int parseTextureName (String toParse, int index) {
		// Token 0, the name prefix, is skipped and tokens 1 to 4 fill coordinates[0..3]. Missing
		// parts stay 0, a fifth number runs past the array, and a non-numeric part throws
		// NumberFormatException.
		int i = 0;
		String currentToken;
		String delims = "_";
		int[] coordinates = new int[4];
		// The tokenizer starts with whitespace delimiters, but nextToken("_") switches it to
		// underscores for this and every later token.
		StringTokenizer st = new StringTokenizer(toParse);
		while (st.hasMoreTokens()) {
           
			currentToken = st.nextToken(delims);
			if (i>=1){
				coordinates[i-1] = Integer.parseInt(currentToken);
			}
			i++;
        }
		
		return coordinates[index];
	}
	
	
	
	public BuildableBitmapTextureAtlas getBuildableTexture() {
		return buildableTexture;
	}
	
	public BuildableBitmapTextureAtlas getTableBuildableTexture() {
		return buildableBackgroundTexture;
	}
	
	public void setBuildableTexture (BuildableBitmapTextureAtlas buildTexture){
		buildableTexture = buildTexture;
		
	}

}
