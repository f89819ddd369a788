/*
 * Modal dialog that lists TEF menu options as labels, reads the operator's choice typed into a
 * text field and leaves it in the public field resposta. setar clears the field, seeds resposta,
 * keeps the raw option strings and builds one label per option. It must run before any
 * confirmation, because selecionarOpcao reads the stored list. Enter in the field, CONFIRMAR and
 * the virtual keyboard's callback all go through selecionarOpcao, which stores the trimmed entry
 * and disposes. CANCELAR disposes and keeps the seeded resposta, while ESC sets it to null and
 * first ends the interactive TEF exchange through TransacaoTef.
 */
package com.galrinia.formulario.integracao.sitef;

import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJTecladoAbntVirtual;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.integracao.tef.sitef.exception.TefException;
import com.galrinia.integracao.tef.sitef.tef.TransacaoTef;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.SJTextFieldPlaceholder;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.KeyStroke;

public class FormSelecionaOpcaoSiTEF
extends JDialog {
    
    public javax.swing.JDialog janela;
    /**
     * Shared instance handed out by getInstancia; because it is public and static, other code can
     * also read or replace it directly.
     */
    public static FormSelecionaOpcaoSiTEF formulario;
    /**
     * Starts as the value passed to setar. selecionarOpcao overwrites it with the typed entry and
     * ESC sets it to null, while CANCELAR leaves it untouched.
     */
    public String resposta;
    /**
     * Raw option strings from setar; null until setar first runs, and selecionarOpcao iterates
     * over it.
     */
    private List<String> opcoes;
    
    private SJButtonFlat btNao;
    private SJButtonFlat btSim;
    private SJButtonFlat btTeclado;
    private SJButtonFlat btTeclado1;

    private javax.swing.JPanel centro1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel panelListaOpcoes;
    private EPanelShadow principal;
    private PanelRound rodape1;
    private PanelRound titulo;
    private SJTextFieldPlaceholder txtInformarOpcao;

    public FormSelecionaOpcaoSiTEF() {
        setIconImage(new IconeSistema().iconeDoSistema());
        initComponents();
        setBackground(new Color(0, 0, 0, 0));

        // The callback given to the virtual keyboard runs selecionarOpcao, the same check used by
        // Enter and CONFIRMAR.
        SJTecladoAbntVirtual.build(new javax.swing.JFrame(), txtInformarOpcao, 1, btTeclado, true, () -> {
            selecionarOpcao();
        });

        txtInformarOpcao.setPlaceholder("Selecione a opção");

        // Because the dialog is modal, setVisible(true) blocks the caller until dispose, so
        // resposta can be read on the next line after showing the dialog.
        setModal(true);

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Unlike CANCELAR, ESC discards the answer and ends the interactive TEF exchange; a
        // TefException there is logged and the dialog still closes.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                resposta = null;
                try {
                    TransacaoTef.finalizaTefInterativo(true);
                } catch (TefException ex) {
                    Logger.getLogger(FormSelecionaOpcaoSiTEF.class.getName()).log(Level.SEVERE, null, ex);
                }

                fechar();
            }
        };

        // WHEN_IN_FOCUSED_WINDOW binds ESC for the whole dialog, so it works while the text field
        // has focus.
        getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        txtInformarOpcao.grabFocus();
        txtInformarOpcao.selectAll();
    }
    
    /**
     * Creates the dialog only on the first call; later calls reuse it, so the labels and text from
     * the previous use stay until setar clears them.
     */
    public static FormSelecionaOpcaoSiTEF getInstancia() {
        if(formulario == null) {
           formulario = new FormSelecionaOpcaoSiTEF();
        }
        return formulario;
    }
    

    // <editor-fold defaultstate="collapsed" desc="initComponents">
    private void initComponents() {

        principal = new EPanelShadow();
        titulo = new PanelRound();
        jLabel2 = new javax.swing.JLabel();
        centro1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        panelListaOpcoes = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        txtInformarOpcao = new SJTextFieldPlaceholder();
        btTeclado = new SJButtonFlat();
        btTeclado1 = new SJButtonFlat();
        rodape1 = new PanelRound();
        btSim = new SJButtonFlat();
        btNao = new SJButtonFlat();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Processando...");
        setMaximumSize(new java.awt.Dimension(778, 510));
        setMinimumSize(new java.awt.Dimension(778, 510));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(778, 510));
        setSize(new java.awt.Dimension(778, 510));

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(43, 131, 201));
        titulo.setPreferredSize(new java.awt.Dimension(50, 50));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24));
        jLabel2.setForeground(new java.awt.Color(255, 255, 255));
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel2.setText("Menu de seleção SiTEF");
        titulo.add(jLabel2, java.awt.BorderLayout.CENTER);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro1.setBackground(new java.awt.Color(255, 255, 255));
        centro1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        centro1.setLayout(new java.awt.BorderLayout());

        jScrollPane1.setBackground(new java.awt.Color(255, 255, 255));
        jScrollPane1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jScrollPane1.setAutoscrolls(true);

        panelListaOpcoes.setBackground(new java.awt.Color(255, 255, 255));
        panelListaOpcoes.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // Ten-row starting grid; setar replaces it with one row per option.
        panelListaOpcoes.setLayout(new java.awt.GridLayout(10, 0));
        jScrollPane1.setViewportView(panelListaOpcoes);

        centro1.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jPanel1.setOpaque(false);
        jPanel1.setLayout(new java.awt.BorderLayout());

        txtInformarOpcao.setBackground(new java.awt.Color(255, 255, 204));
        txtInformarOpcao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        txtInformarOpcao.setDisabledTextColor(new java.awt.Color(175, 175, 140));
        txtInformarOpcao.setDoubleBuffered(true);
        txtInformarOpcao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24));
        txtInformarOpcao.setPreferredSize(new java.awt.Dimension(50, 50));
        txtInformarOpcao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtInformarOpcaoKeyPressed(evt);
            }
        });
        jPanel1.add(txtInformarOpcao, java.awt.BorderLayout.CENTER);

        btTeclado.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        btTeclado.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_keyboard_36px_1.png"))); // NOI18N
        btTeclado.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24));
        btTeclado.setMaximumSize(new java.awt.Dimension(52, 52));
        btTeclado.setMinimumSize(new java.awt.Dimension(52, 52));
        btTeclado.setPreferredSize(new java.awt.Dimension(100, 52));
        btTeclado.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btTecladoActionPerformed(evt);
            }
        });
        jPanel1.add(btTeclado, java.awt.BorderLayout.EAST);

        btTeclado1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        btTeclado1.setBorderPainted(false);
        // Disabled and without an icon, it takes the same 100-pixel preferred width on the west
        // side as btTeclado on the east, which keeps the text field between equal margins.
        btTeclado1.setEnabled(false);
        btTeclado1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24));
        btTeclado1.setMaximumSize(new java.awt.Dimension(52, 52));
        btTeclado1.setMinimumSize(new java.awt.Dimension(52, 52));
        btTeclado1.setPreferredSize(new java.awt.Dimension(100, 52));
        btTeclado1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btTeclado1ActionPerformed(evt);
            }
        });
        jPanel1.add(btTeclado1, java.awt.BorderLayout.WEST);

        centro1.add(jPanel1, java.awt.BorderLayout.SOUTH);

        principal.add(centro1, java.awt.BorderLayout.CENTER);

        rodape1.setBackground(new java.awt.Color(255, 255, 255));
        rodape1.setRoundBottomLeft(20);
        rodape1.setRoundBottomRight(20);

        btSim.setBackground(new java.awt.Color(43, 131, 201));
        btSim.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim.setForeground(new java.awt.Color(255, 255, 255));
        btSim.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        btSim.setText(" CONFIRMAR");
        btSim.setFont(new java.awt.Font("Segoe UI Semibold", 1, 36));
        btSim.setPreferredSize(new java.awt.Dimension(350, 54));
        btSim.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSimActionPerformed(evt);
            }
        });
        rodape1.add(btSim);

        btNao.setBackground(new java.awt.Color(255, 102, 102));
        btNao.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btNao.setForeground(new java.awt.Color(255, 255, 255));
        btNao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png"))); // NOI18N
        btNao.setText(" CANCELAR");
        btNao.setFont(new java.awt.Font("Segoe UI Semibold", 1, 36));
        btNao.setPreferredSize(new java.awt.Dimension(350, 54));
        btNao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNaoActionPerformed(evt);
            }
        });
        rodape1.add(btNao);

        principal.add(rodape1, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>

    private void txtInformarOpcaoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtInformarOpcaoKeyPressed
        if(evt.getKeyCode() == KeyEvent.VK_ENTER) {
            selecionarOpcao();
        }
    }//GEN-LAST:event_txtInformarOpcaoKeyPressed

    private void btSimActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSimActionPerformed
        selecionarOpcao();
    }//GEN-LAST:event_btSimActionPerformed

    /**
     * Closes without touching resposta, so the caller gets the value setar seeded.
     */
    private void btNaoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btNaoActionPerformed
        fechar();
    }//GEN-LAST:event_btNaoActionPerformed

    private void btTecladoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btTecladoActionPerformed

    }//GEN-LAST:event_btTecladoActionPerformed

    private void btTeclado1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btTeclado1ActionPerformed
    }//GEN-LAST:event_btTeclado1ActionPerformed
    
    /**
     * Resets the dialog for a new question: it empties the typed text, removes the old labels,
     * seeds resposta and stores opcoes, then builds the grid with one row per entry. Every entry
     * counts toward the number of rows and the font size, even one too short to get a label.
     */
    public void setar(String resposta, List<String> opcoes) {
        txtInformarOpcao.setText(null);
        panelListaOpcoes.removeAll();
        this.resposta = resposta;
        this.opcoes = opcoes;
        panelListaOpcoes.setLayout(new GridLayout(this.opcoes.size(), 0));
        
        int tamanhoLista = opcoes.size();
        // More than three options use 24-point labels, otherwise 36; with four options every label
        // is 24 point.
        int tamanhoFonte = tamanhoLista > 3? 24: 36;

        opcoes.forEach((opcao) -> {
            // Entries of two characters or fewer get no label but stay in opcoes, so they can
            // still be matched by their first character.
            if (opcao.length() > 2) {
                JLabel txtInformacao = new JLabel();
                txtInformacao.setFont(new java.awt.Font("Segoe UI Semibold", 0, tamanhoFonte)); // NOI18N
                
                if(opcao.contains(":")) {                    
                    // Everything before the first colon becomes the code, and the rest, colon
                    // included, becomes the text; all colons are then removed and the result is
                    // upper-cased. Example: "1:Cartao" gives "Código [ 1 ] - :Cartao", then
                    // "CÓDIGO [ 1 ] - CARTAO".
                    String mensagem = "Código [ " + opcao.substring(0, opcao.indexOf(":")) + " ] - " + opcao.substring(opcao.indexOf(":"), opcao.length());
                    txtInformacao.setText(mensagem.replace(":", "").toUpperCase());
                }                
                else {
                  txtInformacao.setText(opcao.toUpperCase());
                }
                
                panelListaOpcoes.add(txtInformacao);
                 System.out.println("INFORMARÇÃO PAG EXIBIDA \n"+opcao.toUpperCase());
            }
        });
        getContentPane().repaint();
        
        // Focus returns to the text field with any text selected, so the operator can type the
        // code at once.
        txtInformarOpcao.requestFocus();
        txtInformarOpcao.selectAll();
    }
    
    /**
     * Only disposes: resposta keeps whatever value it held, and the modal setVisible call in the
     * caller returns.
     */
    public void fechar() {
        dispose();
    }
    
    /**
     * Compares the trimmed entry, ignoring case, with the first character of each option, and a
     * match sets resposta. When opcoes is empty, a warning is shown and focus returns to the field
     * with the dialog still open. With one or more options, resposta becomes the trimmed entry and
     * the dialog closes. Example: with options "1:Cartao" and "2:Dinheiro", the entry " 2 " gives
     * resposta "2".
     */
    private void selecionarOpcao() {
        String selecao = txtInformarOpcao.getText().trim();
        
        boolean existe = false;
        
        for (String opcao : opcoes) {
            // Only one character of each option is compared, so an entry of two or more characters
            // never matches here.
            if(opcao.substring(0, 1).equalsIgnoreCase(selecao)) {
                resposta = selecao;
                existe = true;
                break;
            }
        }
        
        if(!existe && opcoes.size() < 1) {
            MensagemUtil.mensagemGrande("Informe um valor válido.");
            txtInformarOpcao.grabFocus();
            txtInformarOpcao.selectAll();
        }
        else {
            if(opcoes.size() >= 1) {
                resposta = selecao;
            }
            fechar();
        }
    }
    

    /**
     * Applies the same first-character match, empty-list warning and closing rules as
     * selecionarOpcao to the text in txtInformarOpcao.
     */
    private void selecionarOpcaoSenha() {
        String selecao = txtInformarOpcao.getText().trim();
        
        boolean existe = false;
        
        for (String opcao : opcoes) {
            if(opcao.substring(0, 1).equalsIgnoreCase(selecao)) {
                resposta = selecao;
                existe = true;
                break;
            }
        }
        
        if(!existe && opcoes.size() < 1) {
            MensagemUtil.mensagemGrande("Informe um valor válido.");
            txtInformarOpcao.grabFocus();
            txtInformarOpcao.selectAll();
        }
        else {
            if(opcoes.size() >= 1) {
                resposta = selecao;
            }
            fechar();
        }
    }
        
}
