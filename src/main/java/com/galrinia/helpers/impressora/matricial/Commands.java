package com.galrinia.helpers.impressora.matricial;

/**
 * Constants used to control the printer. 
 */
public class Commands {

	// Control characters
	
	/**
	 * Reiniciar a impressora
	 */
	public static final char REINICIAR          = '@';
	/**
	 * Initial sequence for printer control with ESC/POS command.
	 */
    public static final char ESC         = 0x1B;
    /**
     * Character used in control with ESC/POS command
     *
     */
    public static final char AT          = '@';
    /**
     * Line feed.
     */
    public static final char LINE_FEED   = '\n';
    /**
     * Character used in control with ESC/POS command
     */
    public static final char PARENTHESIS_LEFT = '(';
    /**
     * Character used in control with ESC/POS command
     */
    public static final char BACKSLASH   = '\\';
    /**
     * Return to line beginning.
     */
    public static final char CR          = '\r';
    /**
     * Tab
     */
    public static final char TAB         = '\t';
    /**
     * Character used in control with ESC/POS command
     */
    public static final char FF          = '\f';
    /**
     * Character used in control with ESC/POS command  
     */
    public static final char g = 'g';

    // General format and line feed commands

    /**
     * Line break command
     */
    public static final byte[] CTL_LF = {(byte) 0x0A};
    
    
    // Beep - Produces a beep of 100 ms
    
    /**
     * Beep – produces a beep of 100 ms
     */
    public static final byte[] BEEPER = {ESC, (byte)0x42, (byte)0x05, (byte)0x09};
    
    
    
    // Printing and line feeding

    /**
     * Sets line spacing to 24 dots
     */
    public static final byte[] LINE_SPACE_24 = {ESC, (byte)0x33, (byte)0x18};

    /**
     * Sets line spacing to 30 dots
     */
    public static final byte[] LINE_SPACE_30 = new byte[]{ESC, (byte)0x33,
                                                    0x1E};

    /**
     * Triggers printing in bit image mode 
     */
    public static final byte[] SELECT_BIT_IMAGE_MODE = {0x1B, (byte)0x2A,
                                                           (byte)0x21};

    // Hardwere settings
    
    /**
     * Reset the printer to default settings.
     */
    public static final byte[] HW_INIT = new byte[]{ESC, (byte)0x40};

    /**
     * Generates cash drawer kick-out pulse on pin 2 
     */
    public static final byte[] CD_KICK_2 = {ESC, (byte)0x70, 0x00};

    /**
     * Generates cash drawer kick-out pulse on pin 5
     */
    public static final byte[] CD_KICK_5 = {ESC, (byte)0x70, 0x01};
    
    
    // Paper settings

    /**
     * Executes paper cut after feeding extra detent paper length amount of 255 
     * points. This command is effective only for a printer that has an auto 
     * cutter.
     */
    public static final byte[] PAPER_FULL_CUT = new byte[]{0x1D, 0x56, 0x00};

    /**
     * Executes paper cut after feeding extra detent paper length amount of 255 
     * points. This command is effective only for a printer that has an auto 
     * cutter.
     */
    public static final byte[] PAPER_PART_CUT = new byte[]{0x1D, 0x56, 0x01};

    // Text format -- Reset printer to defaults (font A, single height, 
    //                single width, not underlined, not bold)
    
    /**
     * Reset printer to defaults (font A, single height, single width, not 
     * underlined, not bold)
     */
    public static final byte[] TXT_NORMAL = {ESC, 0x21, 0x00};

    /**
     * Sets double height
     */
    public static final byte[] TXT_2HEIGHT = {ESC, 0x21, 0x10};

    /**
     * Sets double width
     */
    public static final byte[] TXT_2WIDTH = {ESC, 0x21, 0x20};

    /**
     * Sets double width and height
     */
    public static final byte[] TXT_4SQUARE = {ESC, 0x21, 0x30};
    
    /**
     * Selects 0 dot width 
     */
    public static final byte[] TXT_UNDERL_OFF = {ESC, 0x2D, 0x00};
    /**
     * Selects 1 dot width 
     */
    public static final byte[] TXT_UNDERL_ON = {ESC, 0x2D, 0x01};
    /**
     * Selects 2 dot width 
     */
    public static final byte[] TXT_UNDERL2_ON = {ESC, 0x2D, 0x02};
    /**
     * Disabled Bold
     */
    public static final byte[] TXT_BOLD_OFF = {ESC, 0x45, 0x00};
    /**
     * Enabled Bold
     */
    public static final byte[] TXT_BOLD_ON = {ESC, 0x45, 0x01};
    /**
     * Font A for text printing mode
     */
    public static final byte[] TXT_FONT_A = {ESC, 0x4D, 0x00};
    /**
     * Font B for text printing mode
     */
    public static final byte[] TXT_FONT_B = {ESC, 0x4D, 0x01};
    /**
     * Line-justified to the left for the printing of all data in one line
     */
    public static final byte[] TXT_ALIGN_LT = {ESC, 0x61, 0x00};
    /**
     * Line-justified to the center for the printing of all data in one line
     */
    public static final byte[] TXT_ALIGN_CT = {ESC, 0x61, 0x01};
    /**
     * Line-justified to the right for the printing of all data in one line
     */
    public static final byte[] TXT_ALIGN_RT = {ESC, 0x61, 0x02};

    /**
     * PC437 (USA: Standard Europe)
     */
    public static final byte[] CHARCODE_PC437 = {ESC, 0x74, 0x00};
    /**
     * Katakana: (multilingual page jis mode only)
     */
    public static final byte[] CHARCODE_JIS = {ESC, 0x74, 0x01};
    /**
     * PC850: (WE Europe)
     */
    public static final byte[] CHARCODE_PC850 = {ESC, 0x74, 0x02};
    /**
     * PC860: (Portuguese)
     */
    public static final byte[] CHARCODE_PC860 = {ESC, 0x74, 0x03};
    /**
     * PC863: (Canadian-French)
     */
    public static final byte[] CHARCODE_PC863 = {ESC, 0x74, 0x04};
    /**
     * PC865: (Nordic)
     */
    public static final byte[] CHARCODE_PC865 = {ESC, 0x74, 0x05};
    /**
     * Code 7: (WE Europe)
     */
    public static final byte[] CHARCODE_WEU = {ESC, 0x74, 0x06};
    /**
     * Code 7: (Greek)
     */
    public static final byte[] CHARCODE_GREEK = {ESC, 0x74, 0x07};
    /**
    * Hebrew: Old MS-DOS
    */
    public static final byte[] CHARCODE_HEBREW = {ESC, 0x74, 0x08};
    /**
     * WCP1252: Latin-1
     */
    public static final byte[] CHARCODE_PC1252 = {ESC, 0x74, 0x10};
    /**
     * WCP866: Cyrillic-2 (Russian)
     */
    public static final byte[] CHARCODE_PC866 = {ESC, 0x74, 0x12};
    /**
     * PC852: Latin 2 (Slavic)
     */
    public static final byte[] CHARCODE_PC852 = {ESC, 0x74, 0x13};
    /**
     * PC858: Latin 1 with euro option
     */
    public static final byte[] CHARCODE_PC858 = {ESC, 0x74, 0x14};
    /**
     * THAI42
     */
    public static final byte[] CHARCODE_THAI42 = {ESC, 0x74, 0x15};
    /**
     * THAI11
     */
    public static final byte[] CHARCODE_THAI11 = {ESC, 0x74, 0x16};
    /**
     * THAI13
     */
    public static final byte[] CHARCODE_THAI13 = {ESC, 0x74, 0x17};
    /**
     * THAI14
     */
    public static final byte[] CHARCODE_THAI14 = {ESC, 0x74, 0x18};
    /**
     * THAI16
     */
    public static final byte[] CHARCODE_THAI16 = {ESC, 0x74, 0x19};
    /**
     * THAI17
     */
    public static final byte[] CHARCODE_THAI17 = {ESC, 0x74, 0x1A};
    /**
     * THAI18
     */
    public static final byte[] CHARCODE_THAI18 = {ESC, 0x74, 0x1B};
    
    
    
    
    // Barcode format
    
    /**
     * No printing
     */
    public static final byte[] BARCODE_TXT_OFF = {29, 72, 0x00};

    /**
     * If barcode contents are needed for the user to know which item corresponds 
     * to the barcode, use these commands to print the barcode value on the same 
     * roll of paper.
     */
    public static final byte[] BARCODE_TXT_ABV = {29, 72, 0x01};

    /**
     * If barcode contents are needed for the user to know which item corresponds 
     * to the barcode, use these commands to print the barcode value on the same 
     * roll of paper.
     */
    public static final byte[] BARCODE_TXT_BLW = {29, 72, 0x02};

    /**
     * If barcode contents are needed for the user to know which item corresponds 
     * to the barcode, use these commands to print the barcode value on the same 
     * roll of paper.
     */
    public static final byte[] BARCODE_TXT_BTH = {29, 72, 0x03};

    /**
     * Font used to print barcode human readable (HR) characters
     */
    public static final byte[] BARCODE_FONT_A = {29, 102, 0x00}; // 12x24

    /**
     * Font used to print barcode human readable (HR) characters
     */
    public static final byte[] BARCODE_FONT_B = {29, 102, 0x01}; // 9x17

    /**
     * Barcode height in points (x.125mm). 162 = 20mm which is the default value
     */
    public static final byte[] BARCODE_HEIGHT = {29, 104, 100};

    /**
     * Sets the barcode width adjusting small and big bars.
     */
    public static final byte[] BARCODE_WIDTH = {29, 119, 3};

    /**
     * UPC-A Barcode
     */
    public static final byte[] BARCODE_UPC_A = {29, 107, 0};

    /**
     * UPC-E Barcode
     */
    public static final byte[] BARCODE_UPC_E = {29, 107, 1};

    /**
     * EAN13 Barcode
     */
    public static final byte[] BARCODE_EAN13 = {29, 107, 2};

    /**
     * EAN8 Barcode
     */
    public static final byte[] BARCODE_EAN8 = {29, 107, 3};

    /**
     * AKA CODE39 in US AKA CODE 3 of 9
     */
    public static final byte[] BARCODE_CODE39 = {29, 107, 4};

    /**
     * Interleaved 2 of 5
     */
    public static final byte[] BARCODE_ITF = {29, 107, 5};

    /**
     * Codabar
     */
    public static final byte[] BARCODE_NW7 = {29, 107, 6};

    // Printdensity

    /**
     * Fine density printing plus 50%
     */
    public static final byte[] PD_N50 = {29, 124, 0x00};

    /**
     * Fine density printing plus 37.5%
     */
    public static final byte[] PD_N37 = {29, 124, 0x01};

    /**
     * Fine density printing plus 25%
     */
    public static final byte[] PD_N25 = {29, 124, 0x02};

    /**
     * Fine density printing plus 12,5%
     */
    public static final byte[] PD_N12 = {29, 124, 0x03};

    /**
     * Optimal printing density
     */
    public static final byte[] PD_0 = {29, 124, 0x04};

    /**
     * Coarser density printing plus 50%. The Printing Speed increases by 10%.
     */
    public static final byte[] PD_P50 = {29, 124, 0x08};

    /**
     * Coarser density printing plus 37.5%. The Printing Speed increases by 8%.
     */
    public static final byte[] PD_P37 = {29, 124, 0x07};

    /**
     * Coarser density printing plus 25%. The Printing Speed increases by 6%.
     */
    public static final byte[] PD_P25 = {29, 124, 0x06};

    /**
     * Coarser density printing plus 12,5%. The Printing Speed increases by 5%.
     */
    public static final byte[] PD_P12 = {29, 124, 0x05};

    /**
     * Sets the print density for all graphic dot printing. Document images 
     * scanned, logos, etc.
     */
    public static final byte[] DRAFT = {29, 33, 0x67};
    
    /**
     * Holds constants only, and the private constructor keeps the class from being instantiated.
     * The arrays are public and shared. Writing into one changes the bytes that every later user
     * of that constant sends. The char constants such as ESC fit in one byte, so they can be
     * placed directly inside the byte array initialisers above.
     */
    private Commands () {
        
    }
}
