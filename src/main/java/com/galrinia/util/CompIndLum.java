/*
 * A transparent JLabel whose icon paints an oval with a black outline, filled with the label's
 * background colour. The icon reads the label's size and colour on every paint, so it follows
 * resizing and setBackground.
 */
package com.galrinia.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JLabel;

public class CompIndLum extends JLabel{

	public CompIndLum() {
		setOpaque(false);
		setLayout(null);
		setIcon(new OvalIcon(this));
	}
	
	class OvalIcon implements Icon{

		private CompIndLum compIndLum = null;
		
		public OvalIcon(CompIndLum componente) {
			compIndLum = componente;
		}
		
		@Override
		public void paintIcon(Component component, Graphics g, int x, int y) {
			g.setColor(compIndLum.getBackground());
			// Subtracting one keeps the right and bottom edges of the outline inside the label's
			// bounds.
			g.fillOval(0, 0, compIndLum.getWidth()-1, compIndLum.getHeight()-1);
			g.setColor(Color.black);
			g.drawOval(0, 0, compIndLum.getWidth()-1, compIndLum.getHeight()-1);
		}

		@Override
		public int getIconWidth() {
			return compIndLum.getWidth()-1;
		}

		@Override
		public int getIconHeight() {
			return compIndLum.getHeight()-1;
		}
		
	}

}
