/*
 * Small borderless dialog for typing a free-text observation that is copied, trimmed and
 * upper-cased, into the observation field of the FormPreVenda instance. getInstancia hands out one
 * cached dialog. The confirm button, F5 and a window-close request all go through
 * inserirObservacao, which writes the text if it is not blank and then disposes the dialog; Escape
 * disposes it without writing anything. Both paths clear the cached instance, so the next
 * getInstancia call starts with an empty text area.
 */
package com.galrinia.formulario.venda;

import com.galrinia.util.IconeSistema;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

public class FormDescricaoProposta extends JDialog {

    private JDialog janela;

    /**
     * Cached instance; null before first use and again after every close path.
     */
    private static FormDescricaoProposta formDescricaoProposta;

    private JLabel jLabel1;
    private JPanel jPanel1;
    private JScrollPane jScrollPane2;
    private JToggleButton jToggleButton1;
    private JPanel principal;
    private JPanel rodape;
    private JPanel titulo;
    /**
     * Its trimmed, upper-cased content is what inserirObservacao copies to FormPreVenda.
     */
    public JTextArea txtObservacao;


    /**
     * Creates new form FormDescricaoProposta
     */
    public FormDescricaoProposta() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        // permite fechar a janela com a tecla ESCAPE

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Escape discards the typed text: it disposes the dialog without calling
        // inserirObservacao, and because dispose does not raise windowClosing, the listener below
        // does not save it either.
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formDescricaoProposta = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // A window-close request saves the text before the dialog goes away, so that path does not
        // lose what was typed.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent we) {
                inserirObservacao();
            }
        });

        //tecla F5 incluir observação
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        // F5 does the same as the confirm button: save if not blank, then close.
        Action f5Action = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                inserirObservacao();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "VK_F5");
        getRootPane().getActionMap().put("VK_F5", f5Action);

    }

    /**
     * Lazily creates the dialog. After any close path clears the field, the next call builds a new
     * one with an empty text area, so earlier text is not kept.
     */
    public static FormDescricaoProposta getInstancia() {
        if (formDescricaoProposta == null) {
            formDescricaoProposta = new FormDescricaoProposta();
        }
        return formDescricaoProposta;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        principal = new JPanel();
        titulo = new JPanel();
        jLabel1 = new JLabel();
        jPanel1 = new JPanel();
        jScrollPane2 = new JScrollPane();
        txtObservacao = new JTextArea();
        rodape = new JPanel();
        jToggleButton1 = new JToggleButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("OBSERVAÇÃO DA VENDA");
        setMinimumSize(new Dimension(624, 303));
        setUndecorated(true);
        // Minimum, preferred and current size are all 624 by 303, so pack() below keeps the dialog
        // at that size.
        setPreferredSize(new Dimension(624, 303));
        setSize(new Dimension(624, 303));

        principal.setBackground(new Color(255, 255, 255));
        principal.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), BorderFactory.createLineBorder(new Color(51, 153, 255))));
        principal.setLayout(new BorderLayout());

        titulo.setBackground(new Color(51, 153, 255));
        titulo.setPreferredSize(new Dimension(40, 40));
        titulo.setLayout(new BorderLayout());

        jLabel1.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel1.setForeground(new Color(255, 255, 255));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("OBSERVAÇÃO");
        titulo.add(jLabel1, BorderLayout.CENTER);

        principal.add(titulo, BorderLayout.NORTH);

        jPanel1.setBackground(new Color(153, 204, 255));
        jPanel1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jPanel1.setOpaque(false);
        jPanel1.setLayout(new BorderLayout());

        jScrollPane2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        txtObservacao.setBackground(new Color(255, 255, 204));
        txtObservacao.setColumns(20);
        txtObservacao.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        // Line wrap keeps long observations inside the visible width of the scroll pane instead of
        // scrolling sideways.
        txtObservacao.setLineWrap(true);
        txtObservacao.setRows(5);
        jScrollPane2.setViewportView(txtObservacao);

        jPanel1.add(jScrollPane2, BorderLayout.CENTER);

        principal.add(jPanel1, BorderLayout.CENTER);

        rodape.setOpaque(false);

        jToggleButton1.setBackground(new Color(255, 102, 102));
        jToggleButton1.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jToggleButton1.setForeground(new Color(255, 255, 255));
        jToggleButton1.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px_1.png"))); // NOI18N
        jToggleButton1.setText("CONFIRMAR OBSERVAÇÃO");
        jToggleButton1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToggleButton1.setHorizontalAlignment(SwingConstants.LEFT);
        jToggleButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jToggleButton1ActionPerformed(evt);
            }
        });
        rodape.add(jToggleButton1);

        principal.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(principal, BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jToggleButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jToggleButton1ActionPerformed
        //ADICIONAR OBSERVAÇÃO AO MODELO

        inserirObservacao();


    }//GEN-LAST:event_jToggleButton1ActionPerformed

    /**
     * Blank or whitespace-only text leaves the pre-sale observation unchanged, but the dialog
     * still closes. Example: '  entregar cedo ' is written as 'ENTREGAR CEDO'; toUpperCase uses
     * the default locale.
     */
    private void inserirObservacao() {
        if (txtObservacao.getText().trim().length() > 0) {
            FormPreVenda.getInstancia().txtObservacao.setText(txtObservacao.getText().trim().toUpperCase());
        }
        janela = null;
        formDescricaoProposta = null;
        dispose();
    }

}
