/*
 * Asks the user to choose between two NFe report types and returns the choice as an int: 0 for
 * items, 1 for NFe/NFCe notes. getInstancia shows the dialog and then reads the static field tipo.
 * One of the two button handlers sets tipo just before fechar disposes the window and clears the
 * shared instance. Keyboard shortcuts on the content components call doClick on the buttons, so
 * keys and mouse clicks take the same path.
 */
package com.galrinia.formulario.relatorio.fiscal.nfe;

import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.util.GalriNiaUtil;

import java.awt.Color;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;

public class FormConfirmaTipoRelatorioNFe extends JDialog {

	private JDialog janela;
	private static FormConfirmaTipoRelatorioNFe formulario;
	/**
	 * Last choice made, kept across calls: 0 means items, 1 means NFe/NFCe. It is never reset when
	 * the dialog opens, so any exit that skips both button handlers returns the previous choice.
	 */
	private static int tipo = 0;

	public FormConfirmaTipoRelatorioNFe(java.awt.Window parent, boolean modal) {
		super(parent);
		// APPLICATION_MODAL blocks every other window of the application while the choice is open.
		// MODELESS leaves them usable.
		super.setModalityType(modal? ModalityType.APPLICATION_MODAL : ModalityType.MODELESS);
		initComponents();
		setBackground(new Color(0, 0, 0, 0));

		// Each of the six loops adds one key listener to every component returned for the content
		// pane. Esc, Enter, numpad 1 and the 1 key press the items button, while numpad 2 and the
		// 2 key press the notes button, so dismissing with Esc or Enter counts as choosing items.
		// A key listener only fires on the component that holds the focus.
		GalriNiaUtil.findComponents(this.getRootPane().getContentPane(), JComponent.class).forEach(c -> {
			c.addKeyListener(new KeyAdapter() {
				@Override
				public void keyPressed(KeyEvent evt) {
					if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
						btItens.doClick();
					}
				}
			});
		});

		GalriNiaUtil.findComponents(this.getRootPane().getContentPane(), JComponent.class).forEach(c -> {
			c.addKeyListener(new KeyAdapter() {
				@Override
				public void keyPressed(KeyEvent evt) {
					if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
						btItens.doClick();
					}
				}
			});
		});

		GalriNiaUtil.findComponents(this.getRootPane().getContentPane(), JComponent.class).forEach(c -> {
			c.addKeyListener(new KeyAdapter() {
				@Override
				public void keyPressed(KeyEvent evt) {
					if (evt.getKeyCode() == KeyEvent.VK_NUMPAD1) {
						btItens.doClick();
					}
				}
			});
		});

		GalriNiaUtil.findComponents(this.getRootPane().getContentPane(), JComponent.class).forEach(c -> {
			c.addKeyListener(new KeyAdapter() {
				@Override
				public void keyPressed(KeyEvent evt) {
					if (evt.getKeyCode() == KeyEvent.VK_NUMPAD2) {
						btNotas.doClick();
					}
				}
			});
		});

		GalriNiaUtil.findComponents(this.getRootPane().getContentPane(), JComponent.class).forEach(c -> {
			c.addKeyListener(new KeyAdapter() {
				@Override
				public void keyPressed(KeyEvent evt) {
					if (evt.getKeyCode() == KeyEvent.VK_1) {
						btItens.doClick();
					}
				}
			});
		});

		GalriNiaUtil.findComponents(this.getRootPane().getContentPane(), JComponent.class).forEach(c -> {
			c.addKeyListener(new KeyAdapter() {
				@Override
				public void keyPressed(KeyEvent evt) {
					if (evt.getKeyCode() == KeyEvent.VK_2) {
						btNotas.doClick();
					}
				}
			});
		});
	}
	
    /**
     * Reuses the instance if one is still alive, centers it on the given dialog and shows it. When
     * modal, setVisible blocks until a button handler disposes the dialog, so the returned tipo is
     * the choice just made; for example, pressing 2 returns 1. When modeless, setVisible returns
     * at once and the value is whatever tipo held before. The modal flag only takes effect when a
     * new instance is built.
     */
    public static int getInstancia(javax.swing.JDialog tela, boolean modal) {
    	if (formulario == null) {
    		formulario = new FormConfirmaTipoRelatorioNFe(tela, modal);
    	}
    	formulario.setLocationRelativeTo(tela);
    	formulario.setVisible(true);
    	return tipo;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        principal = new EPanelShadow();
        centro = new javax.swing.JPanel();
        btItens = new SJButtonFlat();
        btNotas = new SJButtonFlat();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Liberação");
        setMinimumSize(new java.awt.Dimension(546, 106));
        setUndecorated(true);
        setSize(new java.awt.Dimension(817, 170));

        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(238, 238, 238));
        principal.setLayout(new java.awt.BorderLayout());

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setOpaque(false);
        centro.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 10, 10));

        btItens.setText("1 - ITENS");
        btItens.setBackground(new java.awt.Color(255, 204, 0));
        btItens.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btItens.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18)); // NOI18N
        btItens.setPreferredSize(new java.awt.Dimension(250, 75));
        btItens.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btItensActionPerformed(evt);
            }
        });
        centro.add(btItens);

        btNotas.setBackground(new java.awt.Color(255, 102, 102));
        btNotas.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btNotas.setForeground(new java.awt.Color(255, 255, 255));
        btNotas.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_favorite_cart_36px.png"))); // NOI18N
        btNotas.setText("2 - NFe/NFCe");
        btNotas.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18)); // NOI18N
        btNotas.setPreferredSize(new java.awt.Dimension(250, 75));
        btNotas.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNotasActionPerformed(evt);
            }
        });
        centro.add(btNotas);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Sets tipo before fechar so the value is ready when the blocked setVisible call in
     * getInstancia returns.
     */
    private void btItensActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_btItensActionPerformed
		tipo = 0;
		fechar();
	}// GEN-LAST:event_btItensActionPerformed

    private void btNotasActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_btNotasActionPerformed
		tipo = 1;
		fechar();
	}// GEN-LAST:event_btNotasActionPerformed

	/**
	 * Clearing the static formulario makes the next getInstancia build a new dialog, using that
	 * call's modal flag, instead of reusing this disposed one.
	 */
	private void fechar() {
		this.janela = null;
		this.formulario = null;
		this.dispose();
	}

    private SJButtonFlat btItens;
    private SJButtonFlat btNotas;
    private javax.swing.JPanel centro;
    private EPanelShadow principal;
}
