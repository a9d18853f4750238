/*
 * Shows a full-screen AndEngine prompt that offers to download the game's level data, follows the
 * download, records the outcome in SharedPreferences and then hands control to the Main activity.
 * onCreate reads the stored IS_DOWNLOADED flag and the isUpdate and UpdateVersion intent extras,
 * and may leave for Main at once. Otherwise the engine calls onLoadEngine, onLoadResources and
 * onLoadScene in turn, and the scene shows one dialog picked by network, storage and availability
 * checks made through LevelAllDownloader. Tapping yes calls startDownload, after which the
 * downloader reports through setPercentOfDownload, doDownloadOK or doDownloadFailure. The fields
 * isDownloaded, isUpdate and showingID carry state between these steps, and every exit to the game
 * goes through startGame.
 */
package pl.dalmevia.caps.Menu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.opengl.GLES10;
import android.os.Bundle;
import android.util.Log;

import java.util.Locale;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.WakeLockOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.buildable.builder.BlackPawnTextureBuilder;
import org.anddev.andengine.opengl.texture.buildable.builder.ITextureBuilder;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.modifier.ease.EaseBounceOut;

import pl.dalmevia.caps.LevelAllDownloader;
import pl.dalmevia.caps.admob.R;

/**
 * As a BuyInterface the activity receives the download reports: the overridden methods
 * doDownloadOK, doDownloadFailure and setPercentOfDownload are not engine lifecycle calls, and
 * each of them works on dialogs that onLoadScene must already have built.
 */
public class DownloadAllActivity extends BaseGameActivity implements BuyInterface {

    // ===========================================================
    // Constants
    // ===========================================================
    public static final int CAMERA_WIDTH = 800;
    public static final int CAMERA_HEIGHT = 480;
    // ===========================================================
    // Base Final
    // ===========================================================
    static final String gameKey = "YOUR_GAME_KEY";
    static final String gameID = "YOUR_GAME_ID";
    static final String gameSecret =
            "YOUR_GAME_SECRET";
    static final String gameName = "Caps";
    // ===========================================================
    // Fields
    // ===========================================================
    TextureRegion backRegion, logoRegion, smallButtonRegion, nextRegion, exitRegion, bigCapRegion,
            bigButtonRegion, downloadRegion, grayCapsRegion, colorCapsRegion, gameNameRegion, gameLogoRegion;
    /**
     * White font shared by the yes and no labels and the percentage text; its glyphs live in
     * whiteFontTexture and it is loaded in onLoadResources.
     */
    Font fontWhite;
    /**
     * Scene sprites built in onLoadScene; returnItem is registered and attached only on the paths
     * where a failure dialog is shown.
     */
    Sprite capLogo, backSprite, returnItem, retunItemIcon, bigGreenCap, bigGreenCapDecorator, greenTab;
    Text yesText, noText;
    MoveYModifier moveDeco;
    /**
     * Ten-slot progress bar: grayCaps form the faint track and colorCaps are the lit caps drawn
     * over them, slot i standing for the percentages 10*i to 10*i+9.
     */
    Sprite[] grayCaps = new Sprite[10], colorCaps = new Sprite[10];
    /**
     * isDownloaded mirrors the IS_DOWNLOADED preference read in onCreate and is written back
     * whenever this screen exits or a download ends; isUpdate comes from the intent and switches
     * both the information title and what doDownloadOK stores.
     */
    boolean isDownloaded = false, isUpdate = false;
    /**
     * Plain instance ints used as dialog identifiers: they are passed to the AskDialog
     * constructors, and showingID is set next to each show call in this class to record the dialog
     * shown last.
     */
    int INFORMATION = 0, NO_NETWORK = 1, ERROR = 2, NO_SD_CARD = 3, MEMMORY = 4, DOWLOADING = 5, showingID;
    /**
     * stringYes and stringNo are the localized labels of the two choices under the information
     * dialog.
     */
    String stringYes, stringNo, versionToSave;
    // ===========================================================
    // Information Dialog
    // ===========================================================
    AskDialog informationDialog;
    /**
     * The title is one of two resource strings, picked by isUpdate in onLoadScene; the description
     * is the same in both cases.
     */
    String informationTitlle, informationDescription;
    // ============================================================
    // Error Downloading Dialog
    // ============================================================
    AskDialog errorDialog;
    /**
     * Shown when the availability check fails at scene load or when the downloader reports
     * failure.
     */
    String errorTitlle, errorDescription;
    // ===========================================================
    // No SD Card Dialog
    // ===========================================================
    AskDialog noSDCardDialog;
    /**
     * Shown when LevelAllDownloader.isSdCard reports no card at scene load, provided the network
     * check passed first.
     */
    String noSDCardTitlle, noSDCardDescription;
    // ===========================================================
    // Memmory On Card to Small
    // ===========================================================
    AskDialog noMemmoryOnCardDialog;
    String noMemmoryOnCardTitlle, noMemmoryOnCardDescription;
    // ===========================================================
    // No Network Detected Dialog
    // ===========================================================
    AskDialog noNetworkDialog;
    /**
     * Shown when Main.isOnline is false; this check comes before all others.
     */
    String noNetworkTitlle, noNetworkDescription;
    // ===========================================================
    // Downloading Dialog
    // ===========================================================
    String downloadingTitlle;
    /**
     * Shown from startDownload until the downloader reports success or failure; it carries the
     * percentage text and the cap bar in place of a description, so it is built with an empty
     * description.
     */
    AskDialog downloadingDialog;
    /**
     * Created by buildDownloadProgressBar with room for eight characters and colored green, which
     * fits the longest text it gets, 100 %.
     */
    ChangeableText precentOfDownload;
    // ===========================================================
    // LevelAllDownloader
    // ===========================================================
    LevelAllDownloader downloader;

    /**
     * Both atlases are created in onLoadResources and released through the texture manager in
     * onUnloadResources.
     */
    public BuildableBitmapTextureAtlas texture;
    public BitmapTextureAtlas whiteFontTexture;
    private Camera          mCamera;
    /**
     * The only scene of this activity; doDownloadFailure adds the return button to it after
     * loading.
     */
    public  Scene     menu;

    /**
     * Builds a full-screen landscape engine; vertex buffer object extensions are turned off and
     * the SCREEN_BRIGHT wake lock keeps the display lit while this screen runs.
     */
    @Override
    public Engine onLoadEngine( ) {

        // The camera starts at the origin and spans the whole 800 by 480 space, so the scene never
        // scrolls.
        mCamera = new Camera( 0, 0, CAMERA_WIDTH, CAMERA_HEIGHT );
        EngineOptions eo = new EngineOptions( true , EngineOptions.ScreenOrientation.LANDSCAPE , new RatioResolutionPolicy( CAMERA_WIDTH , CAMERA_HEIGHT ) , mCamera );
        eo.getRenderOptions( ).disableExtensionVertexBufferObjects( );
        eo.setWakeLockOptions( WakeLockOptions.SCREEN_BRIGHT );
        return new Engine( eo );
    }

    @Override
    public void onLoadResources( ) {

        // All images go into one buildable 1024 by 1024 atlas and the font glyphs into a separate
        // 512 by 512 one. The buildable atlas only records region sources until build packs them,
        // so build must come after every createFromAsset call and before loadTexture.
        this.texture = new BuildableBitmapTextureAtlas( 1024 , 1024 , TextureOptions.BILINEAR_PREMULTIPLYALPHA );
        this.whiteFontTexture = new BitmapTextureAtlas( 512 , 512 , TextureOptions.BILINEAR_PREMULTIPLYALPHA );
        backRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset( this.texture , this , "HudAndMenu/back.png" );
        logoRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset( this.texture , this , "HudAndMenu/logo.png" );
        gameLogoRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset( this.texture , this , "HudAndMenu/logo_capwars.png" );
        smallButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset( this.texture , this , "HudAndMenu/pausedeco2.png" );
        exitRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset( this.texture , this , "HudAndMenu/exit.png" );
        nextRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset( this.texture , this , "HudAndMenu/next.png" );
        bigCapRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset( this.texture , this , "HudAndMenu/menudeco.png" );
        downloadRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset( this.texture , this , "HudAndMenu/download.png" );
        bigButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset( this.texture , this , "HudAndMenu/nowplayingback.png" );
        grayCapsRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset( this.texture , this , "capsdeco/kapselshadow.png" );
        colorCapsRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset( this.texture , this , "capsdeco/kapsel2.png" );
        Locale loc = Locale.getDefault( );
        // getDisplayLanguage names the language in the device's own locale, so a Polish device
        // yields a name starting with pol and gets the Polish title image; every other language
        // gets the default one.
        if ( loc.getDisplayLanguage( ).toLowerCase( ).startsWith( "pol" ) ) {
            gameNameRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset( this.texture , this , "HudAndMenu/backlogopl.png" );
        }

        else  {
            gameNameRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset( this.texture , this , "HudAndMenu/backlogo.png" );
        }

        // Anti-aliased white glyphs at size 18 are rendered into whiteFontTexture; registering the
        // font with the font manager is what onUnloadResources later clears.
        fontWhite = FontFactory.createFromAsset( whiteFontTexture , this , "HudAndMenu/myriad.otf" , 18 , true , 0xFFFFFFFF );
        mEngine.getFontManager( ).loadFont( fontWhite );

        try {
            // BlackPawn packing with a spacing of 5 between regions; if the regions do not fit,
            // the exception is only logged and loading goes on with an atlas that was never built.
            this.texture.build( new BlackPawnTextureBuilder<>( 5 ) );
        } catch ( final ITextureBuilder.TextureAtlasSourcePackingException e ) {
            Log.e( "Error Build Loading Texture" , "" + e.toString( ) );
            e.printStackTrace( );
        }

        try {
            // Both atlases are handed to the texture manager; any exception here is only logged,
            // so onLoadScene still runs.
            mEngine.getTextureManager( ).loadTexture( this.texture );
            mEngine.getTextureManager( ).loadTextures( this.whiteFontTexture );
        } catch ( final Exception ex ) {
            Log.e( "Error Loading Load Texture" , "" + ex.toString( ) );
        }

    }

    @Override
    public Scene onLoadScene( ) {
        // Builds every dialog up front, then calls show on exactly one of them according to the
        // checks at the end; the rest stay attached for startDownload and doDownloadFailure.
        menu = new Scene( );

        // The downloader gets this activity in both arguments, and its isSdCard and isAvilable
        // checks at the end of this method decide which dialog opens.
        downloader = new LevelAllDownloader( this , this );

        // The background image becomes a sprite background so the title image can ride on it as a
        // child at 30,210, both drawn behind every dialog.
        backSprite = new Sprite( 0 , 0 , backRegion );

        menu.setBackgroundEnabled( true );
        backSprite.setBlendFunction( GLES10.GL_SRC_ALPHA , GLES10.GL_ONE_MINUS_SRC_ALPHA );
        capLogo = new Sprite( 30 , 210 , gameNameRegion );
        backSprite.attachChild( capLogo );
        menu.setBackground( new SpriteBackground( backSprite ) );
        menu.setBackgroundEnabled( true );

        // ==================================================
        // FILL STRINGS
        // ===================================================
        if ( !isUpdate ) {
            this.informationTitlle = getResources( ).getString( R.string.information_download_titlle );
        }

        else  {
            this.informationTitlle = getResources( ).getString( R.string.information_upgrade_titlle );
        }

        this.informationDescription = getResources( ).getString( R.string.information_download_description );
        this.errorTitlle = getResources( ).getString( R.string.errortodownload_titlle );
        this.errorDescription = getResources( ).getString( R.string.errortodownload_description );
        this.noSDCardTitlle = getResources( ).getString( R.string.nosdcard_titlle );
        this.noSDCardDescription = getResources( ).getString( R.string.nosdcard_description );
        this.noMemmoryOnCardTitlle = getResources( ).getString( R.string.tosmallfreememmoery_titlle );
        this.noMemmoryOnCardDescription = getResources( ).getString( R.string.tosmallfreeMemmoery_description );
        this.noNetworkTitlle = getResources( ).getString( R.string.nointernetconnection_titlle );
        this.noNetworkDescription = getResources( ).getString( R.string.nointernetconnection_description );
        this.downloadingTitlle = getResources( ).getString( R.string.downloading_titlle );
        this.stringYes = getResources( ).getString( R.string.yes );
        this.stringNo = getResources( ).getString( R.string.no );
        // ==================================================
        // Init
        // ===================================================
        this.informationDialog = new AskDialog( this.INFORMATION , this , this.informationTitlle , this.informationDescription );
        greenTab = new Sprite( 40 , 200 , bigButtonRegion );
        // Yes starts the download on ACTION_DOWN; returning true consumes every touch action on
        // the label, including moves and releases.
        yesText = new Text( 60 , 35 , fontWhite , stringYes , HorizontalAlign.CENTER ) {

            @Override
            public boolean onAreaTouched( final TouchEvent pSceneTouchEvent , final float pTouchAreaLocalX , final float pTouchAreaLocalY ) {

                if ( pSceneTouchEvent.getAction( ) == TouchEvent.ACTION_DOWN ) {

                    startDownload( );

                }

                return true;

            }

        };
        yesText.setScale( 2.2f );
        // Attaching the label to greenTab does not make it touchable; it must also be registered
        // with the scene.
        menu.registerTouchArea( yesText );
        noText = new Text( 220 , 35 , fontWhite , stringNo , HorizontalAlign.CENTER ) {

            @Override
            public boolean onAreaTouched( final TouchEvent pSceneTouchEvent , final float pTouchAreaLocalX , final float pTouchAreaLocalY ) {

                if ( pSceneTouchEvent.getAction( ) == TouchEvent.ACTION_DOWN ) {

                    // No keeps the download state as it was: the current isDownloaded value is
                    // written back unchanged and Main opens without the shouldCheck extra.
                    SharedPreferences settings = DownloadAllActivity.this.getSharedPreferences( "IS_DOWNLOADED" , 0 );
                    SharedPreferences.Editor editor = settings.edit( );
                    editor.putBoolean( "IS_DOWNLOADED" , DownloadAllActivity.this.isDownloaded ).commit( );
                    startGame( false );

                }

                return true;

            }

        };
        noText.setScale( 2.2f );
        menu.registerTouchArea( noText );
        // Both labels are children of greenTab, so their positions 60,35 and 220,35 are relative
        // to the tab, which itself sits at 40,200 inside the information dialog.
        greenTab.attachChild( noText );
        greenTab.attachChild( yesText );
        this.informationDialog.attachChild( greenTab );
        this.informationDialog.setPosition( this.informationDialog.getX( ) , this.informationDialog.getY( ) - 70 );
        menu.attachChild( this.informationDialog );
        // The failure and progress dialogs are built and attached now; only the checks below,
        // startDownload and the download callbacks call show on them.
        this.errorDialog = new AskDialog( this.ERROR , this , this.errorTitlle , this.errorDescription );
        menu.attachChild( this.errorDialog );
        this.noSDCardDialog = new AskDialog( this.NO_SD_CARD , this , this.noSDCardTitlle , this.noSDCardDescription );
        menu.attachChild( this.noSDCardDialog );
        this.noMemmoryOnCardDialog = new AskDialog( this.MEMMORY , this , this.noMemmoryOnCardTitlle , this.noMemmoryOnCardDescription );
        menu.attachChild( this.noMemmoryOnCardDialog );
        this.noNetworkDialog = new AskDialog( this.MEMMORY , this , this.noNetworkTitlle , this.noNetworkDescription );
        menu.attachChild( this.noNetworkDialog );
        downloadingDialog = new AskDialog( this.DOWLOADING , this , this.downloadingTitlle , "" );
        menu.attachChild( downloadingDialog );
        // Must come after downloadingDialog is created, since the percentage text and caps are
        // attached to it.
        buildDownloadProgressBar( );

        // Return button with the same exit as no: it saves the unchanged flag and opens Main
        // without shouldCheck. It returns false, so the touch is not consumed here.
        returnItem = new Sprite( 26 , 400 , smallButtonRegion ) {

            @Override
            public boolean onAreaTouched( final TouchEvent pSceneTouchEvent , final float pTouchAreaLocalX , final float pTouchAreaLocalY ) {

                if ( pSceneTouchEvent.getAction( ) == TouchEvent.ACTION_DOWN ) {

                    SharedPreferences settings = DownloadAllActivity.this.getSharedPreferences( "IS_DOWNLOADED" , 0 );
                    SharedPreferences.Editor editor = settings.edit( );
                    editor.putBoolean( "IS_DOWNLOADED" , DownloadAllActivity.this.isDownloaded ).commit( );
                    startGame( false );
                }

                return false;
            }

        };
        retunItemIcon = new Sprite( 13 , 20 , exitRegion );
        returnItem.attachChild( retunItemIcon );
        returnItem.setBlendFunction( GLES10.GL_SRC_ALPHA , GLES10.GL_ONE_MINUS_SRC_ALPHA );

        // Decorative cap with the download icon, dropped from y -100 to 0 in half a second with a
        // bouncing ease; the modifier removes itself once it finishes.
        bigGreenCap = new Sprite( 20 , 0 , bigCapRegion );
        bigGreenCapDecorator = new Sprite( 30 , 5 , downloadRegion );
        bigGreenCap.attachChild( bigGreenCapDecorator );
        menu.attachChild( bigGreenCap );
        moveDeco = new MoveYModifier( 0.5f , -100 , 0 , EaseBounceOut.getInstance( ) );
        moveDeco.setRemoveWhenFinished( true );
        bigGreenCap.registerEntityModifier( moveDeco );


        // Checks run in the order network, storage, availability, and the first that fails picks
        // the dialog: with no network only the network dialog shows, even if the card is also
        // missing. Each failure adds the return button, while the all-clear case shows the yes/no
        // dialog and no return button.
        if ( !Main.isOnline( this ) ) {
            this.noNetworkDialog.show( );
            this.showingID = this.NO_NETWORK;
            menu.registerTouchArea( returnItem );
            menu.attachChild( returnItem );
        }

        else if ( !this.downloader.isSdCard( ) ) {
            this.noSDCardDialog.show( );
            this.showingID = this.NO_SD_CARD;
            menu.registerTouchArea( returnItem );
            menu.attachChild( returnItem );
        }

        else if ( !this.downloader.isAvilable( ) ) {
            this.errorDialog.show( );
            this.showingID = this.ERROR;
            menu.registerTouchArea( returnItem );
            menu.attachChild( returnItem );
        } else {
            this.informationDialog.show( );
            this.showingID = this.INFORMATION;
        }

        return menu;
    }

    @Override
    public void onLoadComplete( ) {

    }

    /**
     * Called from the yes label; the yes/no dialog is swapped for the progress dialog before the
     * downloader starts, so percentages reported from then on reach a shown bar.
     */
    public void startDownload( ) {
        this.informationDialog.hide( );
        this.downloadingDialog.show( );
        this.downloader.start( );
        this.showingID = this.DOWLOADING;
    }

    /**
     * On success the flag goes to true in IS_DOWNLOADED, and for an update the version from the
     * intent goes to OPTIONS under UpdateVersion, before the game starts. A first download keeps
     * the version that LevelAllDownloader stored.
     */
    @Override
    public void doDownloadOK( ) {
        // The success flag is committed before any other preference, on both the update and the
        // first-download path.
        this.downloadingDialog.hide( );
        DownloadAllActivity.this.isDownloaded = true;
        SharedPreferences settings = getSharedPreferences( "IS_DOWNLOADED" , 0 );
        SharedPreferences.Editor editor = settings.edit( );
        editor.putBoolean( "IS_DOWNLOADED" , DownloadAllActivity.this.isDownloaded ).commit( );

        // An update only records the new version under OPTIONS and leaves the stored level
        // progress as it is.
        editor = getSharedPreferences( "OPTIONS" , 0 ).edit( );
        if ( isUpdate ) {
            editor.putString( "UpdateVersion" , this.versionToSave ).commit( );
        }
        // A first download seeds both difficulty stores with 12 tables of 6 levels, 72 keys each,
        // named table_T_L. Level 1 of every table is unlocked and levels 2 to 6 are blocked, each
        // value being the enum name, a colon and -9999; for example table_3_2 becomes
        // LEVEL_BLOCKED:-9999. Every putString is committed on its own.
        if ( !isUpdate ) {
            editor = getSharedPreferences( Main.LEVEL_EASY_PREFS_NAME , 0 ).edit( );
            editor.putString( "table_1_1" , LevelStatus.LEVEL_UNBLOACKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_1_2" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_1_3" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_1_4" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_1_5" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_1_6" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );

            editor.putString( "table_2_1" , LevelStatus.LEVEL_UNBLOACKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_2_2" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_2_3" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_2_4" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_2_5" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_2_6" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );

            editor.putString( "table_3_1" , LevelStatus.LEVEL_UNBLOACKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_3_2" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_3_3" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_3_4" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_3_5" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_3_6" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );

            editor.putString( "table_4_1" , LevelStatus.LEVEL_UNBLOACKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_4_2" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_4_3" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_4_4" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_4_5" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_4_6" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );

            editor.putString( "table_5_1" , LevelStatus.LEVEL_UNBLOACKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_5_2" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_5_3" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_5_4" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_5_5" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_5_6" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );

            editor.putString( "table_6_1" , LevelStatus.LEVEL_UNBLOACKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_6_2" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_6_3" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_6_4" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_6_5" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_6_6" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );

            editor.putString( "table_7_1" , LevelStatus.LEVEL_UNBLOACKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_7_2" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_7_3" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_7_4" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_7_5" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_7_6" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );

            editor.putString( "table_8_1" , LevelStatus.LEVEL_UNBLOACKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_8_2" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_8_3" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_8_4" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_8_5" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_8_6" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );

            editor.putString( "table_9_1" , LevelStatus.LEVEL_UNBLOACKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_9_2" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_9_3" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_9_4" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_9_5" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_9_6" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );

            editor.putString( "table_10_1" , LevelStatus.LEVEL_UNBLOACKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_10_2" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_10_3" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_10_4" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_10_5" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_10_6" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );

            editor.putString( "table_11_1" , LevelStatus.LEVEL_UNBLOACKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_11_2" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_11_3" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_11_4" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_11_5" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_11_6" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );

            editor.putString( "table_12_1" , LevelStatus.LEVEL_UNBLOACKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_12_2" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_12_3" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_12_4" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_12_5" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_12_6" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );

            // The medium store gets exactly the same 72 keys and values as the easy store above.
            editor = getSharedPreferences( Main.LEVEL_MEDIUM_PREFS_NAME , 0 ).edit( );
            editor.putString( "table_1_1" , LevelStatus.LEVEL_UNBLOACKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_1_2" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_1_3" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_1_4" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_1_5" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_1_6" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );

            editor.putString( "table_2_1" , LevelStatus.LEVEL_UNBLOACKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_2_2" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_2_3" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_2_4" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_2_5" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_2_6" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );

            editor.putString( "table_3_1" , LevelStatus.LEVEL_UNBLOACKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_3_2" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_3_3" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_3_4" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_3_5" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_3_6" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );

            editor.putString( "table_4_1" , LevelStatus.LEVEL_UNBLOACKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_4_2" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_4_3" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_4_4" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_4_5" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_4_6" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );

            editor.putString( "table_5_1" , LevelStatus.LEVEL_UNBLOACKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_5_2" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_5_3" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_5_4" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_5_5" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_5_6" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );

            editor.putString( "table_6_1" , LevelStatus.LEVEL_UNBLOACKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_6_2" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_6_3" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_6_4" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_6_5" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_6_6" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );

            editor.putString( "table_7_1" , LevelStatus.LEVEL_UNBLOACKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_7_2" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_7_3" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_7_4" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_7_5" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_7_6" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );

            editor.putString( "table_8_1" , LevelStatus.LEVEL_UNBLOACKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_8_2" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_8_3" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_8_4" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_8_5" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_8_6" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );

            editor.putString( "table_9_1" , LevelStatus.LEVEL_UNBLOACKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_9_2" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_9_3" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_9_4" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_9_5" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_9_6" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );

            editor.putString( "table_10_1" , LevelStatus.LEVEL_UNBLOACKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_10_2" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_10_3" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_10_4" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_10_5" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_10_6" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );

            editor.putString( "table_11_1" , LevelStatus.LEVEL_UNBLOACKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_11_2" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_11_3" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_11_4" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_11_5" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_11_6" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );

            editor.putString( "table_12_1" , LevelStatus.LEVEL_UNBLOACKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_12_2" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_12_3" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_12_4" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_12_5" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );
            editor.putString( "table_12_6" , LevelStatus.LEVEL_BLOCKED.name( ) + ":-9999" ).commit( );

            //============================================
            // Table Status Saving
            //============================================
            editor = getSharedPreferences( "TABLES_STATUS" , 0 ).edit( );
            // Resets the table flags kept in the separate TABLES_STATUS store; only the
            // first-download path writes them here.
            editor.putBoolean( "t1" , false ).commit( );
            editor.putBoolean( "t2" , false ).commit( );
            editor.putBoolean( "t3" , false ).commit( );
            editor.putBoolean( "t4" , false ).commit( );
            editor.putBoolean( "t5" , false ).commit( );
            editor.putBoolean( "t6" , false ).commit( );
            editor.putBoolean( "t7" , false ).commit( );
            editor.putBoolean( "t8" , false ).commit( );
            editor.putBoolean( "t9" , false ).commit( );
        }
        // Both paths open Main without shouldCheck, and startGame also finishes this activity.
        startGame( false );
    }

    @Override
    public void doDownloadFailure( ) {
        this.downloadingDialog.hide( );
        this.errorDialog.show( );
        this.showingID = this.ERROR;
        menu.registerTouchArea( returnItem );
        menu.attachChild( returnItem );
        DownloadAllActivity.this.isDownloaded = false;
        SharedPreferences settings = getSharedPreferences( "IS_DOWNLOADED" , 0 );
        SharedPreferences.Editor editor = settings.edit( );
        editor.putBoolean( "IS_DOWNLOADED" , DownloadAllActivity.this.isDownloaded ).commit( );

    }

    /**
     * Routing runs before the scene loads: the lite build goes straight to Main, a stored download
     * that is not an update goes to Main with shouldCheck, and otherwise the activity stays to
     * show its prompt. For example, isDownloaded true with isUpdate true falls through and offers
     * the download again.
     */
    @Override
    protected void onCreate( Bundle pSavedInstanceState ) {
        super.onCreate( pSavedInstanceState );
        SharedPreferences settings = getSharedPreferences( "IS_DOWNLOADED" , 0 );
        // Defaults to false when the preference was never written, so a fresh install of the full
        // build stays on this screen.
        isDownloaded = settings.getBoolean( "IS_DOWNLOADED" , false );
        this.isUpdate = getIntent( ).getBooleanExtra( "isUpdate" , false );
        this.versionToSave = getIntent( ).getStringExtra( "UpdateVersion" );
        // A missing extra becomes the text "null". doDownloadOK stores it only for an update,
        // which Main starts with the extra set.
        if ( this.versionToSave == null ) {
            this.versionToSave = "null";
        }

        if ( Main.VERSION_CURRENT == Main.VERSION_LITE ) {
            startGame( false );
        }

        else if ( isDownloaded && !this.isUpdate ) {
            startGame( true );
        }

        else if ( !isDownloaded ) {
        }
    }

    @Override
    protected void onResume( ) {
        super.onResume( );
    }

    /**
     * shouldCheck only adds the shouldCheck extra for Main. This activity always finishes, so back does
     * not return here. The transition override must come right after startActivity and finish, or
     * Android ignores it.
     */
    public void startGame( boolean shouldCheck ) {
        Intent intent = new Intent( this , Main.class );
        if ( shouldCheck ) {
            intent.putExtra( "shouldCheck" , true );
        }
        this.startActivity( intent );
        finish( );
        overridePendingTransition( R.anim.push_left_in , R.anim.push_up_out );
    }

    /**
     * Closes the screen without opening Main, unlike startGame.
     */
    public void endThis( ) {
        finish( );

    }


    /**
     * Shows the number as text and lights one cap: 47 becomes 47 % and 47 / 10 = 4 lights
     * colorCaps[4]. At 100 the index would be 10, past the array, so the guard skips it, and cap 9
     * is lit only by a report from 90 to 99. No cap is hidden again here once lit.
     */
    @Override
    public void setPercentOfDownload( int procent ) {
        this.precentOfDownload.setText( procent + " %" );
        // one colored cap per started ten percent
        if ( ( procent / 10 ) <= 9 ) {
            this.colorCaps[procent / 10].setVisible( true );
        }

    }

    /**
     * Lays out ten caps at x = i*37 - 5, from -5 to 328 in steps of 37, all at y 140 and half
     * scale inside the progress dialog. Each gray cap is a quarter-opaque track and the colored
     * cap at the same spot starts hidden; attaching gray before color draws the colored one on
     * top. Needs fontWhite and both cap regions, so it runs only after onLoadResources.
     */
    public void buildDownloadProgressBar( ) {
        this.precentOfDownload = new ChangeableText( 85 , 4 , this.fontWhite , "0 %" , 8 );
        this.precentOfDownload.setColor( 0 , 1 , 0 );
        this.downloadingDialog.attachChild( this.precentOfDownload );
        for ( int i = 0 ; i < 10 ; i++ ) {
            this.grayCaps[i] = new Sprite( i * 37 - 5 , 140 , this.grayCapsRegion );
            this.grayCaps[i].setScale( 0.5f );
            this.grayCaps[i].setBlendFunction( GLES10.GL_SRC_ALPHA , GLES10.GL_ONE_MINUS_SRC_ALPHA );
            this.grayCaps[i].setAlpha( 0.25f );
            this.colorCaps[i] = new Sprite( i * 37 - 5 , 140 , this.colorCapsRegion );
            this.colorCaps[i].setScale( 0.5f );
            this.colorCaps[i].setVisible( false );
            this.downloadingDialog.attachChild( this.grayCaps[i] );
            this.downloadingDialog.attachChild( this.colorCaps[i] );

        }

    }

    /**
     * Clears the textures, buffer objects and fonts held by the engine's managers before the base
     * class unloads.
     */
    @Override
    public void onUnloadResources( ) {

        mEngine.getTextureManager( ).clear( );
        BufferObjectManager.getActiveInstance( ).clear( );
        mEngine.getFontManager( ).clear( );
        super.onUnloadResources( );

    }
}
