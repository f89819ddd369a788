/*
 * Builds an ImageIcon from image bytes for the Formatter interface: format and parse both cast the
 * object to byte[] and create the icon from it. Any Throwable, such as the one from a non-byte[]
 * input, is printed and the method returns null.
 */
package com.galrinia.util.cellrenderer;

import com.towel.bean.Formatter;

import javax.swing.ImageIcon;

public class ImageFormatter implements Formatter {

	public ImageIcon format(Object s) {
		try {
			byte[] imageInByte = (byte[]) s;
			return new ImageIcon(imageInByte);
		} catch (Throwable ex) {
			System.out.println("Erro no format do Formatter: " + ex.getMessage());
		}
		return null;
	}

	public String getName() {
		return "ImageFormatter";
	}

	public ImageIcon parse(Object obj) {
		try {
			byte[] imageInByte = (byte[]) obj;
			return new ImageIcon(imageInByte);
		} catch (Throwable ex) {
			System.out.println("Erro no parse do Formatter: " + ex.getMessage());
		}
		return null;
	}
}
