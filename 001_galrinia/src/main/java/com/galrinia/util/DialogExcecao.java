/*
 * Shows error details in a blocking JOptionPane whose panel holds a wrapped, read-only, scrollable
 * text area. show logs the throwable and displays its full stack trace under a bold heading.
 * showError displays a given message under the same heading in a shorter area. showErrorPequeno
 * shows the message alone in a narrower area and, once the dialog is dismissed, throws so the
 * caller's flow stops.
 */
package com.galrinia.util;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

import org.apache.commons.lang3.exception.ExceptionUtils;

public class DialogExcecao {
    public static void show(Throwable e){
        // Logs the exception message with the calling thread's stack at this point, not the
        // throwable's own trace; that trace is shown in the dialog below.
        ManipularFile.gravaLogErroPdv(e.getMessage(), Thread.currentThread().getStackTrace());
      StringBuilder sb = new StringBuilder();
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.weightx = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        // REMAINDER ends each row at its component, so the label and the scroll pane stack
        // vertically. fill and weightx stretch each one to the full width.
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        JLabel label = new JLabel("<html><b>Houve um probleminha inexperado! Comunique ao seu suporte :</b></html>", JLabel.LEFT);
    
        Border border = label.getBorder();
        // Adds 10 pixels below the heading while keeping the label's existing border.
        Border margin = new EmptyBorder(0,0,10,0);
        label.setBorder(new CompoundBorder(border, margin));
        panel.add(label, gbc);
        
        // 30 rows by 100 columns sizes the visible area; a longer trace scrolls inside it.
        JTextArea textArea = new JTextArea(30, 100);
        textArea.setLineWrap(true);
        textArea.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        textArea.setBackground(SystemColor.control);
        textArea.setEditable(false);
        // ExceptionUtils renders the full trace, including any chained causes.
        textArea.setText(ExceptionUtils.getStackTrace(e));
         textArea.setFont(new Font("Arial", Font.PLAIN, 18));
        // Moving the caret to 0 after setting the text keeps the view at the top of the text.
        textArea.setCaretPosition(0);
        
        JScrollPane scrollPane = new JScrollPane(textArea);
        scrollPane.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        
        panel.add(scrollPane, gbc);
        panel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        
       
        JOptionPane.showMessageDialog(null, panel, "Exemplo Sistemas Ltda", JOptionPane.INFORMATION_MESSAGE);
    }
    
    public static void showError(String mensagem){
      StringBuilder sb = new StringBuilder();
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.weightx = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        JLabel label = new JLabel("<html><b>Houve um probleminha inexperado! Comunique ao seu suporte :</b></html>", JLabel.LEFT);
    
        Border border = label.getBorder();
        Border margin = new EmptyBorder(0,0,10,0);
        label.setBorder(new CompoundBorder(border, margin));
        panel.add(label, gbc);
        
        // Same layout as show but 10 rows high, sized for a plain message instead of a stack
        // trace.
        JTextArea textArea = new JTextArea(10, 100);
        textArea.setLineWrap(true);
        textArea.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        textArea.setBackground(SystemColor.control);
        textArea.setText(mensagem);
        textArea.setEditable(false);
        textArea.setFont(new Font("Arial", Font.PLAIN, 18));
        textArea.setCaretPosition(0);
        
        JScrollPane scrollPane = new JScrollPane(textArea);
        scrollPane.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        
        panel.add(scrollPane, gbc);
        panel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        
       
        JOptionPane.showMessageDialog(null, panel, "Exemplo Sistemas Ltda", JOptionPane.INFORMATION_MESSAGE);
    }
    
    public static void showErrorPequeno(String mensagem){
      StringBuilder sb = new StringBuilder();
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.weightx = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        
        JTextArea textArea = new JTextArea(10, 50);
        textArea.setLineWrap(true);
        textArea.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        textArea.setBackground(SystemColor.control);
        textArea.setText(mensagem);
        textArea.setEditable(false);
        textArea.setFont(new Font("Arial", Font.PLAIN, 18));
        textArea.setCaretPosition(0);
        
        JScrollPane scrollPane = new JScrollPane(textArea);
        scrollPane.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        
        panel.add(scrollPane, gbc);
        panel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        
       
        JOptionPane.showMessageDialog(null, panel, "Exemplo Sistemas Ltda", JOptionPane.PLAIN_MESSAGE);
         // Thrown only after the user closes the dialog, so callers see the message first and then
         // get an unchecked IllegalArgumentException carrying the same text.
         throw new IllegalArgumentException(mensagem);
    }
}
