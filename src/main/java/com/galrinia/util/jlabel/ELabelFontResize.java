package com.galrinia.util.jlabel;

import java.awt.EventQueue;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * A label whose font is rescaled on every resize so the unwrapped text fills the width.
 */
public class ELabelFontResize extends JLabel {

	// Gets the graphics object so we can get font metrics.
    private Graphics g;

    public ELabelFontResize() 
	{
		super();
		super.addComponentListener(new LabelListener());
	}
    
    public ELabelFontResize(String text)
	{
		super (text);
		super.addComponentListener(new LabelListener());
	}

    private class LabelListener extends ComponentAdapter
    {
		/**
		 * Resizes are ignored until the first paint has stored g, so a resize before the label is
		 * shown leaves the font unchanged.
		 */
		@Override
		public void componentResized(ComponentEvent e)
		{
		    // We need the Graphics object so we can get font metrics.
		    if (g == null) return;
		    
		    // Get the label's font.
		    Font f = getFont();
		    String text = getText();
		    
		    // Get the string's width when it's not wrapped.
		    FontMetrics fm = getFontMetrics(f);
		    int stringWidth = fm.stringWidth(text);
		    
		    // Get the label's current width and get its height.
		    int labelWidth = getWidth();

		    // Find the best font size to fit the string.
		    double dStringWidth = stringWidth;
		    double dLabelWidth = labelWidth;
		    double ratio = dLabelWidth / dStringWidth;
		    // Example: size 12 with text 300 px wide in a 600 px label gives ratio 2.0 and size
		    // 24. Text width 0 gives an infinite ratio, which the cast turns into
		    // Integer.MAX_VALUE.
		    int newFontSize = (int)(f.getSize() * ratio);

		    int labelHeight = getHeight();
		    // The size is capped at the label height in pixels. With height 100, the 24 above
		    // stays 24.
		    int newFontHeight = Math.min(newFontSize, labelHeight);
		    

		    // Set the font.
		    setFont(f.deriveFont(f.getStyle(), newFontHeight));

		    repaint();
		}
    }
    
    // This paint event happens first so we can save the Graphics object.
	@Override
	protected void paintComponent(Graphics g)
	{
        // Do the normal painting.
		super.paintComponent(g);
		
        // Save the graphics object.
        this.g = g;
	}
    
    
    
    // A simple test program.
    public static void main(String[] args)
        throws Exception
    {
        EventQueue.invokeLater(() -> {
            ELabelFontResize label = new ELabelFontResize("Redimensionar com base na altura e largura do espaço disponivel.");

            JFrame frame = new JFrame("Resize label font");
            frame.setDefaultCloseOperation(
                JFrame.EXIT_ON_CLOSE);
            frame.getContentPane().add(label);
            frame.setSize(650, 100);
            frame.setLocationRelativeTo(null);
            frame.setVisible(true);
        });
    }


}
