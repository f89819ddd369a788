/*
 * Shows an undecorated, rounded sales-report dialog where the user picks a start date and an end
 * date, then hands a per-day totalized sales report for that range to ExecutorRelatorio. One
 * shared instance lives in the static field formulario. getInstancia creates it on first use.
 * fechar clears it, disposes the window and returns focus to the main form, so the next
 * getInstancia call builds a fresh dialog with both dates reset to today. The Esc key, the
 * title-bar X button and the footer close button all go through fechar, and the footer report
 * button goes through chamarRelatorio.
 */
package com.galrinia.formulario.relatorio;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.venda.v2.RelatorioDeVendasAgrupadaPorDiaTotalizada;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.time.LocalDate;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class FormRelatorioDeVendas extends JDialog {

	private JDialog janela;
	/**
	 * Shared instance handed out by getInstancia. fechar sets it back to null, so a closed,
	 * disposed dialog is not handed out again.
	 */
	private static FormRelatorioDeVendas formulario;
	
    /**
     * Components are built first because initComponents marks the dialog undecorated, and Swing
     * only accepts a translucent window background on an undecorated dialog; reversing the two
     * calls would make setBackground throw. The fully transparent background lets the rounded
     * corners of the inner panels show through.
     */
    public FormRelatorioDeVendas() {
        initComponents();
        setBackground(new Color(0, 0, 0, 0));

        // Esc is bound through the root pane with WHEN_IN_FOCUSED_WINDOW, so it closes the dialog
        // whichever child holds the focus. The string ESCAPE is only the key that links the input
        // map entry to the action map entry below.
        KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action actionListener = new AbstractAction() {
            public void actionPerformed(ActionEvent actionEvent) {
                fechar();
            }
        };
        (getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)).put(keyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", actionListener);
        
        // Both calendars start on today's date, so pressing the report button without touching
        // them asks for a single-day report of today.
        txtDtInicio.setSelectedDate(LocalDate.now());
        txtDtFinal.setSelectedDate(LocalDate.now());
    }
    
    /**
     * Clearing the static reference before dispose is what lets getInstancia create a new dialog
     * next time instead of returning this disposed one. Focus then goes back to the main form's
     * shared instance.
     */
    private void fechar() {
    	janela = null;
    	formulario = null;
    	this.dispose();
    	FormPrincipal.getInstancia().requestFocus();
    }
    
    /**
     * Lazily creates the single dialog but neither shows nor positions it, so the caller has to
     * make it visible. Repeated calls before fechar return the same object, which keeps the dates
     * the user already chose.
     */
    public static FormRelatorioDeVendas getInstancia() {
    	if (formulario == null) {
    		formulario = new FormRelatorioDeVendas();
    	}
        return formulario;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo = new PanelRound();
        jLabel8 = new javax.swing.JLabel();
        btFechar = new javax.swing.JButton();
        centro = new javax.swing.JPanel();
        panelCodigo192 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel108 = new javax.swing.JLabel();
        txtDtInicio = new com.github.lgooddatepicker.components.CalendarPanel();
        panelCodigo193 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel109 = new javax.swing.JLabel();
        txtDtFinal = new com.github.lgooddatepicker.components.CalendarPanel();
        rodape = new PanelRound();
        botaoLink1 = new com.galrinia.formulario.componente.botao.BotaoLink();
        botaoLink3 = new com.galrinia.formulario.componente.botao.BotaoLink();

        // setUndecorated must run before pack below makes the dialog displayable, since Swing
        // rejects that change on a displayable window.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA");
        setMinimumSize(new java.awt.Dimension(564, 443));
        setUndecorated(true);

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(255, 204, 0));
        titulo.setPreferredSize(new java.awt.Dimension(50, 50));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel8.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel8.setText("Relatório de Vendas Por Data");
        jLabel8.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        titulo.add(jLabel8, java.awt.BorderLayout.CENTER);

        btFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar.setBorder(null);
        btFechar.setBorderPainted(false);
        btFechar.setContentAreaFilled(false);
        btFechar.setFocusable(false);
        btFechar.setPreferredSize(new java.awt.Dimension(50, 50));
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        titulo.add(btFechar, java.awt.BorderLayout.EAST);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // AbsoluteLayout places each child at a fixed x and y with the given width and height. A
        // width of -1, as used for the start-date panel, means the panel's preferred width.
        centro.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelCodigo192.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo192.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo192.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo192.setLayout(new java.awt.BorderLayout());

        jLabel108.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel108.setForeground(new java.awt.Color(102, 102, 102));
        jLabel108.setText("Data inicial");
        panelCodigo192.add(jLabel108, java.awt.BorderLayout.NORTH);

        txtDtInicio.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        panelCodigo192.add(txtDtInicio, java.awt.BorderLayout.CENTER);

        // Start-date panel at x 20, y 30, 270 pixels tall. The end-date panel sits at x 280 with a
        // fixed 250-pixel width, so the two calendars appear side by side.
        centro.add(panelCodigo192, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 30, -1, 270));

        panelCodigo193.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo193.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo193.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo193.setLayout(new java.awt.BorderLayout());

        jLabel109.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel109.setForeground(new java.awt.Color(102, 102, 102));
        jLabel109.setText("Data final");
        panelCodigo193.add(jLabel109, java.awt.BorderLayout.NORTH);

        txtDtFinal.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        panelCodigo193.add(txtDtFinal, java.awt.BorderLayout.CENTER);

        centro.add(panelCodigo193, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 30, 250, 270));

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(470, 75));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 15, 5));

        botaoLink1.setBackground(new java.awt.Color(204, 204, 204));
        botaoLink1.setForeground(new java.awt.Color(131, 149, 167));
        botaoLink1.setText("Fechar janela");
        botaoLink1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        botaoLink1.setPreferredSize(new java.awt.Dimension(120, 60));
        botaoLink1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink1ActionPerformed(evt);
            }
        });
        rodape.add(botaoLink1);

        botaoLink3.setText("Gerar relatório");
        botaoLink3.setBackground(new java.awt.Color(255, 204, 0));
        botaoLink3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        botaoLink3.setPreferredSize(new java.awt.Dimension(200, 60));
        botaoLink3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink3ActionPerformed(evt);
            }
        });
        rodape.add(botaoLink3);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void botaoLink1ActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_botaoLink1ActionPerformed
		fechar();
    }// GEN-LAST:event_botaoLink1ActionPerformed

    private void botaoLink3ActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_botaoLink3ActionPerformed
		chamarRelatorio();
    }// GEN-LAST:event_botaoLink3ActionPerformed

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_btFecharActionPerformed
		fechar();
    }// GEN-LAST:event_btFecharActionPerformed


    /**
     * Reads whatever each calendar has selected at the moment of the click, start first and end
     * second, and passes this dialog as the owner to ExecutorRelatorio.executar together with the
     * report. This method does not close the dialog, so several ranges can be requested in a row.
     */
    public void chamarRelatorio() {
		RelatorioDeVendasAgrupadaPorDiaTotalizada relatorio = new RelatorioDeVendasAgrupadaPorDiaTotalizada(txtDtInicio.getSelectedDate(), txtDtFinal.getSelectedDate());
		ExecutorRelatorio.executar(this, relatorio);
	}

    private com.galrinia.formulario.componente.botao.BotaoLink botaoLink1;
    private com.galrinia.formulario.componente.botao.BotaoLink botaoLink3;
    private javax.swing.JButton btFechar;
    private javax.swing.JPanel centro;
    private javax.swing.JLabel jLabel108;
    private javax.swing.JLabel jLabel109;
    private javax.swing.JLabel jLabel8;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo192;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo193;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private PanelRound rodape;
    private PanelRound titulo;
    private com.github.lgooddatepicker.components.CalendarPanel txtDtFinal;
    private com.github.lgooddatepicker.components.CalendarPanel txtDtInicio;
}
