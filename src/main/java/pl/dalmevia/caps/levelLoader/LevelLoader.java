/*
 * Reads a level XML stream with SAX as soon as it is constructed, filling a LevelLibrary with
 * texture names and paths and a LevelLayers set with LevelObjects, then builds the textures.
 * Element text is gathered in sb by characters and consumed in endElement, where the closing tag's
 * local name decides which object field, library entry or game setting receives it. Each object is
 * assembled in tmpLvlObj across several endElement calls and is added to its layer when the object
 * element closes. Any exception during parsing is caught in parseDocument and printed, and
 * textures are still built from whatever was read.
 */
package pl.dalmevia.caps.levelLoader;

import android.util.Log;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;

import java.io.InputStream;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import pl.dalmevia.caps.CapWars;

public class LevelLoader  extends DefaultHandler {
	
	private LevelObject tmpLvlObj;
	private LevelLayer lvlLayer;
	/**
	 * Holds the trimmed text of the element being closed and is reset to "" after each handled
	 * element.
	 */
	String tempVal="";
	/**
	 * Accumulates every text chunk since the last handled end tag, including whitespace between
	 * tags, which the trim in endElement removes.
	 */
	StringBuilder sb; 
	private String tmpLibraryName;
	private String tmpLibraryPath;
	private String tmpLayerName;
	
	public String CAP_DIFICULTY = "Diff";
	public String CAP_VELOCITY = "Vel";
	public String CAP_PROPERTIES = "Properties";
		
			
	private LevelLibrary lvlLibrary;
	private LevelLayers lvlLayers;
	private CapWars game;
	
	/**
	 * Name elements count as texture names only while this is still Image. It becomes Library once
	 * the Library element closes, so later Name elements are ignored.
	 */
	String prevName = LevelLibrary.TAG_IMAGE;
	InputStream is;
	
	public LevelLoader (InputStream stream, CapWars pGame){
		game = pGame; 
		is = stream;
		lvlLayers = new LevelLayers();
		// A Library start tag replaces this with a fresh LevelLibrary, and objects created
		// afterwards use that new instance.
		lvlLibrary = new LevelLibrary(game);
		
		// Parsing runs inside the constructor, so the getters return finished data as soon as the
		// object exists.
		parseDocument();
		
	}
	
	
	private void parseDocument(){
		
		SAXParserFactory spf = SAXParserFactory.newInstance();
		spf.setNamespaceAware(true);
		
		
		try {
			// sb must exist before parsing, because characters appends only when it is non-null.
			sb = new StringBuilder();
			SAXParser sp = spf.newSAXParser();
			sp.parse(is, this);
			
			
		} catch (Exception se){
			// Failures from the parser and from the number parsing in endElement both end here.
			// Parsing stops at that point, but buildTextures below still runs on the partial data.
			se.printStackTrace();
			
		}
		
		if(lvlLibrary!=null)
		lvlLibrary.buildTextures();
	}
	
	public LevelLibrary getLvlLibrary() {
		return lvlLibrary;
	}
	
	public LevelLayers getLvlLayers() {
		return lvlLayers;
	}

	@Override
	public void startElement (String uri, String localName, String qName, Attributes attributes) throws SAXException{
		
		// Start tags match on qName while end tags match on localName, and the two are equal for
		// elements without a namespace prefix.
		if(qName.equalsIgnoreCase(LevelLibrary.TAG_LIBRARY))
			lvlLibrary = new LevelLibrary(game);
		else if (qName.equalsIgnoreCase(LevelObject.TAG_LEVEL)){
			}
		else if (qName.equalsIgnoreCase(LevelObject.TAG_OBJ))
			tmpLvlObj= new LevelObject(game, lvlLibrary);
		
		super.startElement(uri, localName, qName, attributes);
	}
	
	@Override
	public void characters(char[] ch, int start, int length)throws SAXException{
		// tempVal keeps only the last chunk here; endElement overwrites it with the full buffered
		// text.
		tempVal = new String(ch,start,length);
		if(sb != null)
			for (int i = start; i < start + length; i++) 
				sb.append(ch[i]);
	}
	
	/**
	 * Tags match the SAX local name case-insensitively. Rotation must be whole-number text,
	 * positions are truncated toward zero, and a Z-order z becomes draw order (int)(9 - 10z), so 0
	 * gives 9 and 0.5 gives 4.
	 */
	@Override
	public void endElement (String uri, String localName, String qName) throws SAXException{
		if (sb != null )
			tempVal = new String(sb).trim();
		// This is set before the empty-text return because a Library element's own text is
		// normally just the whitespace left after its children.
		if(localName.equalsIgnoreCase(LevelLibrary.TAG_LIBRARY)){
			prevName = LevelLibrary.TAG_LIBRARY;
		}
		// empty elements are skipped and their text stays buffered, except for object ends
		if (tempVal.length()==0 && !localName.equalsIgnoreCase(LevelObject.TAG_OBJ))
			return;
		// Diff and Vel are matched on their own, outside the chain below, and are written straight
		// to game fields as floats.
		if(localName.equalsIgnoreCase(CAP_DIFICULTY)) { game.capCpuDifficulty = Float.parseFloat(tempVal); }
		if(localName.equalsIgnoreCase(CAP_VELOCITY)) { game.capThrowSpeed = Float.parseFloat(tempVal);}
		if(localName.equalsIgnoreCase(LevelLibrary.TAG_PATH))
		{
			tmpLibraryPath = tempVal;
			// The path is paired with the most recent Name, so within an Image the Name must close
			// before AndroidPath.
			lvlLibrary.addTexture(tmpLibraryName, tmpLibraryPath);
			
		}else if (localName.equalsIgnoreCase(LevelLibrary.TAG_NAME) && prevName.equalsIgnoreCase(LevelLibrary.TAG_IMAGE))
		{
			tmpLibraryName = tempVal;
	
		}else if (localName.equalsIgnoreCase(LevelLibrary.TAG_IMAGE)){
			
			Log.v("Parse End Element Image", " "+tempVal);
		}
		else
		if(localName.equalsIgnoreCase(LevelObject.TAG_OBJ))
		{
			// tmpLayerName is not cleared between objects, so an object without a Layer element
			// joins the previous object's layer.
			if(lvlLayers.getLayerByName(tmpLayerName)!=null){
				lvlLayer = lvlLayers.getLayerByName(tmpLayerName);
				lvlLayer.addObjectToLayer(tmpLvlObj);
			}
			else if (lvlLayers.getLayerByName(tmpLayerName)==null){
				lvlLayer = new LevelLayer(tmpLayerName);
				lvlLayers.addLayer(lvlLayer);
				lvlLayer.addObjectToLayer(tmpLvlObj);
			}
			
			lvlLayer = null;
			tmpLvlObj = null;
		}
		
		else if (localName.equalsIgnoreCase(LevelLibrary.TAG_LIBRARY))
		{
			prevName = LevelLibrary.TAG_LIBRARY;
		}
		else if (localName.equalsIgnoreCase(LevelObject.TAG_TEXTURE_NAME))
		{
			// A second LevelObject replaces the one created at the object start tag, so
			// TextureName has to come before every other field of the object or those values are
			// lost.
			tmpLvlObj = new LevelObject(game,lvlLibrary);
			tmpLvlObj.setTextureName(tempVal);
		}
		
		else if (localName.equalsIgnoreCase(LevelObject.TAG_OBJ_NAME))
		{
			tmpLvlObj.setName(tempVal);
		}
		
		else if (localName.equalsIgnoreCase(LevelObject.TAG_POS_X))
		{
			tmpLvlObj.setxPosition((int)Float.parseFloat(tempVal));
			
		}
		else if (localName.equalsIgnoreCase(LevelObject.TAG_POS_Y))
		{	tmpLvlObj.setyPosition((int)Float.parseFloat(tempVal));
		}
		else if (localName.equalsIgnoreCase(LevelObject.TAG_ROTATION))
		{	tmpLvlObj.setRotation(Integer.parseInt(tempVal));
		}
		else if (localName.equalsIgnoreCase(LevelObject.TAG_SCALE_X))
		{	tmpLvlObj.setxScale(Float.parseFloat(tempVal));
		}
		else if (localName.equalsIgnoreCase(LevelObject.TAG_SCALE_Y))
		{	tmpLvlObj.setyScale(Float.parseFloat(tempVal));
		}else if (localName.equalsIgnoreCase(LevelObject.TAG_Z_ORDER))
		{	tmpLvlObj.setDrawOrder((int)(9-Float.parseFloat(tempVal)*10));
		}else if (localName.equalsIgnoreCase(LevelObject.TAG_IS_HIDDEN))
		{	tmpLvlObj.setHiden(Boolean.parseBoolean(tempVal));
		}else if (localName.equalsIgnoreCase(LevelObject.TAG_CLASS))
		{	tmpLvlObj.setClassName(tempVal);
		}else if (localName.equalsIgnoreCase(LevelObject.TAG_ORIGIN_X))
		{	tmpLvlObj.setxOrgin(Float.parseFloat(tempVal));
		}
		else if (localName.equalsIgnoreCase(LevelObject.TAG_ORIGIN_Y))
		{	tmpLvlObj.setyOrgin(Float.parseFloat(tempVal));
		}else if (localName.equalsIgnoreCase(LevelObject.TAG_DENISTY))
		{	tmpLvlObj.setDenisty(Float.parseFloat(tempVal));
		}else if (localName.equalsIgnoreCase(LevelObject.TAG_ELASTICY))
		{	tmpLvlObj.setElasticity(Float.parseFloat(tempVal));
		}else if (localName.equalsIgnoreCase(LevelObject.TAG_FRICTION))
		{	tmpLvlObj.setFriction(Float.parseFloat(tempVal));
		}else if (localName.equalsIgnoreCase(LevelObject.TAG_MASS))
		{	tmpLvlObj.setMass(Float.parseFloat(tempVal));
		}else if (localName.equalsIgnoreCase(LevelObject.TAG_LINEAR_VELOCITY_X))
		{	tmpLvlObj.setLinearVelocityX(Float.parseFloat(tempVal));
		}
		else if (localName.equalsIgnoreCase(LevelObject.TAG_LINEAR_VELOCITY_Y))
		{	tmpLvlObj.setLinearVelocityY(Float.parseFloat(tempVal));
		}
		else if (localName.equalsIgnoreCase(LevelObject.TAG_LINEAR_DAMPING))
		{	tmpLvlObj.setLinearDamping(Float.parseFloat(tempVal));
		}
		else if (localName.equalsIgnoreCase(LevelObject.TAG_ANGULAR_DAMPING))
		{	tmpLvlObj.setAngularDamping(Float.parseFloat(tempVal));
		}
		else if (localName.equalsIgnoreCase(LevelObject.TAG_ANGULAR_VELOCITY))
		{	tmpLvlObj.setAngularVelocity(Float.parseFloat(tempVal));
		}else if (localName.equalsIgnoreCase(LevelObject.TAG_BODY_TYPE))
		{
			// Values other than these three names, compared case-insensitively, leave the body
			// type unchanged.
			if(tempVal.equalsIgnoreCase("STATIC"))
				tmpLvlObj.setBodyType(BodyDef.BodyType.StaticBody);
			
			else if(tempVal.equalsIgnoreCase("KINEMATIC"))
				tmpLvlObj.setBodyType(BodyDef.BodyType.KinematicBody);
			else if (tempVal.equalsIgnoreCase("DYNAMIC")) 
				tmpLvlObj.setBodyType(BodyDef.BodyType.DynamicBody);
		}
		else if (localName.equalsIgnoreCase(LevelObject.TAG_COLLISION_ARRAY))
		{
			// Text is split on ";" into pairs and each pair on spaces, so "0 0;10 0;10 5" gives
			// (0,0), (10,0) and (10,5). moduls carries over between pairs, so each pair needs
			// exactly two numbers or the later x and y values swap places.
			String delims = ";";
			String currentToken;
			int moduls = 0;
			Vector<Vector2> vec = new Vector<Vector2>();
			// This tokenizer is created with whitespace delimiters, and the first nextToken(";")
			// call switches it to semicolons.
			StringTokenizer stPairs = new StringTokenizer(tempVal);
			while (stPairs.hasMoreTokens()) {
				currentToken = stPairs.nextToken(delims);
				Vector2 vec2 = new Vector2();
				StringTokenizer stNumbers = new StringTokenizer(currentToken);
				while (stNumbers.hasMoreTokens()) {
					currentToken = stNumbers.nextToken(" ");
					if(moduls == 0){
						vec2.x = Float.parseFloat(currentToken);
						moduls = 1;
					}else if(moduls == 1){
						vec2.y = Float.parseFloat(currentToken);
						moduls = 0;
					}
					
				}
				
				vec.add(vec2);

			}
			
			tmpLvlObj.setCollission(vec);
		}
		else if (localName.equalsIgnoreCase(LevelObject.TAG_LAYER))
		{	tmpLvlObj.setLayerName(tempVal);
			// Kept for the object end tag, which files the object under this layer name.
			tmpLayerName = tempVal;
		}
		
		else if (localName.equalsIgnoreCase(LevelObject.TAG_IS_TOUCHABLE))
		{	tmpLvlObj.setTouchable(Boolean.parseBoolean(tempVal));
		}
		else if (localName.equalsIgnoreCase(LevelObject.TAG_IS_PHYSICS))
		{	tmpLvlObj.setPhysicsBody(Boolean.parseBoolean(tempVal));
		}
		else if (localName.equalsIgnoreCase(LevelObject.TAG_ANIMATION_SPEED))
		{	tmpLvlObj.setAnimationSpeed(Integer.parseInt(tempVal));
		}
		else if (localName.equalsIgnoreCase(LevelObject.TAG_BODY_SHAPE))
		{	if(tempVal.equalsIgnoreCase("Circle"))
			tmpLvlObj.setBodyShape(LevelObject.BodyShape.Circle);
			else if (tempVal.equalsIgnoreCase("Line"))
				tmpLvlObj.setBodyShape(LevelObject.BodyShape.Line);
			else if (tempVal.equalsIgnoreCase("Polygon"))
				tmpLvlObj.setBodyShape(LevelObject.BodyShape.Polygon);
			else if (tempVal.equalsIgnoreCase("Box"))
				tmpLvlObj.setBodyShape(LevelObject.BodyShape.Box);
		}
		
		else if (localName.equalsIgnoreCase(LevelObject.TAG_IS_SENSOR))
		{	tmpLvlObj.setSensor(Boolean.parseBoolean(tempVal));
		}
		else if (localName.equalsIgnoreCase(LevelObject.TAG_INTERIA))
		{	tmpLvlObj.setInteria(Float.parseFloat(tempVal));
		}
		else if (localName.equalsIgnoreCase(LevelObject.TAG_MASKBIT))
		{	tmpLvlObj.setMask_bit(Short.parseShort(tempVal));
		}
		else if (localName.equalsIgnoreCase(LevelObject.TAG_CATEGORYBIT))
		{	tmpLvlObj.setCategory_bit(Short.parseShort(tempVal));
		}
		
		// Clearing here gives the next element a fresh start, and any whitespace gathered between
		// tags is removed by the next trim.
		sb = new StringBuilder();
		tempVal = "";
		
	}
}
