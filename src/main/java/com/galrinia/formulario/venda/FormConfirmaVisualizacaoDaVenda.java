/*
 * Asks the operator, in an undecorated dialog, whether to view the receipt. The yes paths
 * (clicking btSim, Enter while btSim has focus, or the S key) call confirmarVisualizacao on the
 * VendaImprimirCupomPDV helper that the constructor creates, and then close. The no paths
 * (clicking btNao, Enter on btNao, N or Esc) only close. getInstancia hands out one lazily built
 * dialog held in a static field. fecharFormulario clears that field before disposing, so the next
 * call builds a fresh dialog. The constructor must call initComponents first, because grabFocus
 * and the key listeners dereference btSim and btNao.
 */
package com.galrinia.formulario.venda;

import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.helpers.venda.VendaImprimirCupomPDV;
import com.galrinia.modelo.Venda;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Formulário para confirmar se o usuário deseja visualizar o comprovante de venda realizada.
 * 
 */
public class FormConfirmaVisualizacaoDaVenda extends javax.swing.JDialog {
    
    //Auxiliar usado para imprimir o comprovante
    private VendaImprimirCupomPDV vendaImprimirCupomPDV;
    
    //Venda usada na impressão
    public static Venda vendaImpressao;
    
    //Referência da janela focada
    private javax.swing.JDialog janela;
    
    //Usado para implementar o padrão SIngleTon
    private static FormConfirmaVisualizacaoDaVenda formConfirmaVisualizacaoDaVenda;
    
    /**
     * Starts false and, being static, keeps whatever value a caller assigns across dialog
     * instances; fecharFormulario does not reset it.
     */
    public static Boolean operacao = false;
    
    //Referência dos botões e paineis
    private SJButtonFlat btNao;
    /**
     * Gets the initial focus, the Right-arrow binding and every yes action; it is added to rodape
     * first, so it sits to the left of btNao.
     */
    private SJButtonFlat btSim;
    private javax.swing.JPanel centro;
    private javax.swing.JLabel jLabel2;
    /**
     * Outer container with a BorderLayout: titulo at NORTH, centro at CENTER and rodape at SOUTH,
     * placed in the content pane.
     */
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound rodape;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound titulo;
    private javax.swing.JLabel txtInformacao;
    /**
     * Construtor da classe que monta o formulário
     */ 
    public FormConfirmaVisualizacaoDaVenda(){
        //Inicia componentes
        initComponents();
        
        //Define cor de fundo transparente para evitenciar a janela
        this.setBackground(new Color(0, 0, 0, 0));
        
        //Inicia o auxiliar de impressão do cupom
        vendaImprimirCupomPDV = new VendaImprimirCupomPDV();
        
        //Define o botão 'SIM' para ter o focus pro padrão do formulário
        btSim.grabFocus();
        
        // Adiciona a tecla ESC para fechar a janela
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Esc closes without calling the print helper, the same as answering no.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes the key fire whichever child of the dialog holds focus, so
        // the buttons need not be focused; the string key links this InputMap entry to the
        // ActionMap entry on the next line and must match it exactly.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        // Adiciona a tecla S para o botão Sim
        KeyStroke sKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_S, 0, false);
        Action sAction = new AbstractAction() { 
            @Override
            public void actionPerformed(ActionEvent e) {
                // The helper is called before closing; if it throws, fecharFormulario is skipped,
                // the dialog stays open and remains the cached instance.
                vendaImprimirCupomPDV.confirmarVisualizacao();
                fecharFormulario();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(sKeyStroke, "S");
        getRootPane().getActionMap().put("S", sAction);
        
        // Adiciona a tecla N para o botão Não
        KeyStroke nKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_N, 0, false);
        Action nAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(nKeyStroke, "N");
        getRootPane().getActionMap().put("N", nAction);
        
        // Navegação com as setas do teclado
        KeyStroke setaProximoKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0, false);
        // Right always focuses btSim and Left always focuses btNao, whatever currently holds
        // focus, so repeated presses change nothing.
        Action setaProximoAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btSim.requestFocus();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(setaProximoKeyStroke, "RIGHT");
        getRootPane().getActionMap().put("RIGHT", setaProximoAction);
        KeyStroke setaAnteriorKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0, false);
        Action setaAnteriorAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btNao.requestFocus();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(setaAnteriorKeyStroke, "LEFT");
        getRootPane().getActionMap().put("LEFT", setaAnteriorAction);
        
        //Action para o botão não
        btNao.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                // Only Enter is handled, and only while btNao itself has focus; the event is not
                // consumed, so other keys still reach the window-level bindings.
                if(e.getKeyCode() == KeyEvent.VK_ENTER) {
                    fecharFormulario();
                }
            }
        });
             
        //Action para o botão sim
        btSim.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                // Enter on btSim runs the same confirm-then-close sequence as a click or the S
                // key.
                if(e.getKeyCode() == KeyEvent.VK_ENTER) {
                    vendaImprimirCupomPDV.confirmarVisualizacao();
                    fecharFormulario();
                }
            }
        });
         
    }
    
    /**
     * Retorna a instância única do formulário
     */
    public static FormConfirmaVisualizacaoDaVenda getInstancia(){
        //Cria a instância apenas se ainda não existir
        if(formConfirmaVisualizacaoDaVenda == null){
            // Runs the whole constructor, so the UI is built only on the first call or after
            // fecharFormulario has reset the field to null; every other call returns the same
            // dialog.
            formConfirmaVisualizacaoDaVenda = new FormConfirmaVisualizacaoDaVenda();
        }
        
        //Retorna a instância da classe em nível global
        return formConfirmaVisualizacaoDaVenda;
    }
    
    
     /**
     * Inicializa os componentes do formulário
     */
    private void initComponents() {

        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        jLabel2 = new javax.swing.JLabel();
        centro = new javax.swing.JPanel();
        txtInformacao = new javax.swing.JLabel();
        rodape = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        btSim = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btNao = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Liberação");
        // Minimum, maximum and preferred size are all 784 by 255, so the pack() at the end gives
        // exactly that size.
        setMaximumSize(new java.awt.Dimension(784, 255));
        setMinimumSize(new java.awt.Dimension(784, 255));
        // Swing rejects a non-opaque background on a decorated window, so this must precede the
        // transparent background the constructor sets afterwards; with no title bar, the bindings
        // and buttons are the ways to close.
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(784, 255));

        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(43, 131, 201));
        // Only the top corners of titulo and the bottom corners of rodape are rounded, with radius
        // 20, so the three stacked panels read as one card.
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        jLabel2.setForeground(new java.awt.Color(255, 255, 255));
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel2.setText("CONFIRMAÇÃO");
        titulo.add(jLabel2, java.awt.BorderLayout.CENTER);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setLayout(new java.awt.BorderLayout());

        txtInformacao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        txtInformacao.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtInformacao.setText("VISUALIZAR COMPROVANTE ?");
        centro.add(txtInformacao, java.awt.BorderLayout.CENTER);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        // Centred flow with 20-pixel gaps, which FlowLayout also puts at both edges:
        // 20+350+20+350+20 = 760 pixels. That fits within the 772 left by the 784-wide dialog
        // minus the 6-pixel border on each side, so both buttons stay on one row.
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 20, 5));

        btSim.setBackground(new java.awt.Color(43, 131, 201));
        btSim.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim.setForeground(new java.awt.Color(255, 255, 255));
        // getResource returns null when the image is not on the classpath; ImageIcon then throws
        // NullPointerException and construction aborts.
        btSim.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        btSim.setText("1-SIM");
        btSim.setFont(new java.awt.Font("Segoe UI Semibold", 1, 36)); // NOI18N
        btSim.setPreferredSize(new java.awt.Dimension(350, 54));
        // Mouse clicks route to btSimActionPerformed; the keyboard paths are wired separately in
        // the constructor.
        btSim.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSimActionPerformed(evt);
            }
        });
        rodape.add(btSim);

        btNao.setBackground(new java.awt.Color(255, 102, 102));
        btNao.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btNao.setForeground(new java.awt.Color(255, 255, 255));
        btNao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png"))); // NOI18N
        btNao.setText("2-NÃO");
        btNao.setFont(new java.awt.Font("Segoe UI Semibold", 1, 36)); // NOI18N
        btNao.setPreferredSize(new java.awt.Dimension(350, 54));
        btNao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNaoActionPerformed(evt);
            }
        });
        rodape.add(btNao);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        // Lays out the panels and applies the fixed preferred size set above.
        pack();
    }

    /**
     * Confirma a visualização do comprovante e fecha a janela
     */
    private void btSimActionPerformed(java.awt.event.ActionEvent evt) {
        // Same order as the S and Enter paths: the helper runs first, then the dialog closes.
        vendaImprimirCupomPDV.confirmarVisualizacao();
        this.fecharFormulario();
    }

    /**
     * Fecha o janela atual
     */
    private void btNaoActionPerformed(java.awt.event.ActionEvent evt) {
        this.fecharFormulario();
    }



    /**
     * Método usado para fechar a janela atual
     */
    private void fecharFormulario(){
        //Destrói as instâncias de janelas focadas
        janela = null;
        // Clearing the static reference makes the next getInstancia build a new dialog instead of
        // returning this disposed one.
        formConfirmaVisualizacaoDaVenda = null;
        
        //Fecha o formulário
        this.dispose();
    }
}
