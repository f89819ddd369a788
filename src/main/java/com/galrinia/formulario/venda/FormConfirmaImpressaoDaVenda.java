/*
 * Shows an undecorated dialog with rounded corners that asks whether to print a finished sale,
 * using a JasperPrint report supplied through informarDoc. One instance is kept in a static field
 * and created by getInstancia, which also reloads the sale parameters whenever it builds a new
 * dialog. Confirming by button click, by Enter on btSim, or by S, 1 or numpad 1 runs
 * imprimirVenda. That method hands the stored report to a VendaImprimirCupomPDV to print or
 * preview, depending on a system parameter. Every path, confirm or cancel, also runs
 * fecharFormulario, which calls abrirGaveta, clears the instance and disposes the dialog.
 */
package com.galrinia.formulario.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.helpers.venda.VendaImprimirCupomPDV;
import com.galrinia.modelo.Venda;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.ProcessandoRotina;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

import net.sf.jasperreports.engine.JasperPrint;

public class FormConfirmaImpressaoDaVenda extends javax.swing.JDialog {
    
    /**
     * Report to print, stored by informarDoc and handed to the printer helper in imprimirVenda. A
     * dialog newly built by getInstancia starts with it null until informarDoc is called on that
     * instance.
     */
    private JasperPrint impressao;
    private JDialog janela;
    /**
     * Shared instance for getInstancia. It is reset to null only by fecharFormulario.
     */
    private static FormConfirmaImpressaoDaVenda formConfirmaImpressaoDaVenda;
    
    public static Boolean operacao = false;

    /**
     * initComponents must come first, because the focus choice and every listener below use the
     * buttons it creates.
     */
    public FormConfirmaImpressaoDaVenda() {
        
        this.initComponents();
        
        // A fully transparent window background (alpha 0) leaves the area outside the rounded
        // title and footer panels unpainted on this undecorated dialog.
        this.setBackground(new Color(0,0,0,0));
        this.setIconImage(new IconeSistema().iconeDoSistema());
        
        // define o botão com foco inicial conforme o parâmetro do sistema
        if(FormPrincipal.PARAMETRO_SISTEMA.getBotaoImprimirCupomEmFoco())
            this.btSim.grabFocus();
        else
            this.btNao.grabFocus();
        
        // fecha o formulário 
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                FormConfirmaImpressaoDaVenda.this.fecharFormulario();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        // imprime a venda e fecha o formulário
        KeyStroke sKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_S, 0, false);
        // S prints and then closes. The mouse path in btSimActionPerformed runs the same two steps
        // in the opposite order.
        Action sAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                FormConfirmaImpressaoDaVenda.this.imprimirVenda();
                FormConfirmaImpressaoDaVenda.this.fecharFormulario();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(sKeyStroke, "S");
        this.getRootPane().getActionMap().put("S", sAction);
      
        // fecha o formulário sem imprimir
        KeyStroke nKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_N, 0, false);
        // Cancel still goes through fecharFormulario, so abrirGaveta runs here too, even though
        // nothing is printed.
        Action nAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                FormConfirmaImpressaoDaVenda.this.fecharFormulario();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(nKeyStroke, "N");
        this.getRootPane().getActionMap().put("N", nAction);
      
        // Seta para o próximo botão
        KeyStroke setaProximoKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0, false);
        // Right arrow always focuses btSim and left arrow always focuses btNao, whichever button
        // has focus, so they jump to a fixed button instead of cycling.
        Action setaProximoAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                FormConfirmaImpressaoDaVenda.this.btSim.requestFocus();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(setaProximoKeyStroke, "RIGHT");
        this.getRootPane().getActionMap().put("RIGHT", setaProximoAction);
        
        // Seta para o botão anterior
        KeyStroke setaAnteriorKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0, false);
        Action setaAnteriorAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                FormConfirmaImpressaoDaVenda.this.btNao.requestFocus();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(setaAnteriorKeyStroke, "LEFT");
        this.getRootPane().getActionMap().put("LEFT", setaAnteriorAction);
       
        // Fecha o formulário quando a confirmação for =>> NÃO
        this.btNao.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                // A key listener on the button, so Enter only cancels while btNao has keyboard
                // focus. The window-wide bindings work regardless of focus.
                if(e.getKeyCode() == KeyEvent.VK_ENTER)
                    FormConfirmaImpressaoDaVenda.this.fecharFormulario();
            }
        });
        
        // Imprime e fecha o formulário quando a confirmação for =>> SIM
        this.btSim.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                // Enter on the focused btSim prints first and then closes, in the same order as
                // the S, 1 and numpad 1 bindings.
                if(e.getKeyCode() == KeyEvent.VK_ENTER){
                    FormConfirmaImpressaoDaVenda.this.imprimirVenda();
                    FormConfirmaImpressaoDaVenda.this.fecharFormulario();
                }
            }
        });
      
        // atalhos do teclado: 1 = imprimir, 2 = cancelar
        KeyStroke VK_1_KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_1, 0, false);
        // 1 and 2 match the captions "1-IMPRIMIR" and "2-CANCELAR". The numpad variants send
        // different key codes, so each is bound separately below.
        Action VK_1_Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                FormConfirmaImpressaoDaVenda.this.imprimirVenda();
                FormConfirmaImpressaoDaVenda.this.fecharFormulario();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(VK_1_KeyStroke, "VK_1");
        this.getRootPane().getActionMap().put("VK_1", VK_1_Action);
        
        
        KeyStroke VK_2_KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_2, 0, false);
        Action VK_2_Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
               FormConfirmaImpressaoDaVenda.this.fecharFormulario();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(VK_2_KeyStroke, "VK_2");
        this.getRootPane().getActionMap().put("VK_2", VK_2_Action);
        
        
        KeyStroke VK_NUMPAD1_KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_NUMPAD1, 0, false);
        Action VK_NUMPAD1_Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                FormConfirmaImpressaoDaVenda.this.imprimirVenda();
                FormConfirmaImpressaoDaVenda.this.fecharFormulario();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(VK_NUMPAD1_KeyStroke, "VK_NUMPAD1");
        this.getRootPane().getActionMap().put("VK_NUMPAD1", VK_NUMPAD1_Action);
        
        
        KeyStroke VK_NUMPAD2_KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_NUMPAD2, 0, false);
        Action VK_NUMPAD2_Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                FormConfirmaImpressaoDaVenda.this.fecharFormulario();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(VK_NUMPAD2_KeyStroke, "VK_NUMPAD2");
        this.getRootPane().getActionMap().put("VK_NUMPAD2", VK_NUMPAD2_Action);
    }
    
    /**
     * Builds a dialog only when none is held, then calls lerParametrosVenda. That call runs after
     * the constructor, so the constructor's focus check reads the parameter values loaded before
     * it, while later reads in imprimirVenda see the refreshed ones.
     */
    public static FormConfirmaImpressaoDaVenda getInstancia(){
        
        if(formConfirmaImpressaoDaVenda == null){
            
            formConfirmaImpressaoDaVenda = new FormConfirmaImpressaoDaVenda();
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosVenda();
        }
        
        return formConfirmaImpressaoDaVenda;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        jLabel2 = new javax.swing.JLabel();
        centro = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        rodape = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        btSim = new SJButtonFlat();
        btNao = new SJButtonFlat();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Liberação");
        // Minimum, maximum, preferred and current size are all 740x239, so neither pack nor the
        // layout can resize the dialog.
        setMaximumSize(new java.awt.Dimension(740, 239));
        setMinimumSize(new java.awt.Dimension(740, 239));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(740, 239));
        setSize(new java.awt.Dimension(740, 239));

        // A 6-pixel empty border keeps the title, centre and footer inset inside the shadow panel.
        principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new BorderLayout());

        titulo.setBackground(new java.awt.Color(43, 131, 201));
        // The title rounds only its top corners with the value 20, and the footer below rounds
        // only its bottom corners with the same value, so together they outline one rounded box.
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new BorderLayout());

        jLabel2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        jLabel2.setForeground(new java.awt.Color(255, 255, 255));
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel2.setText("CONFIRMAÇÃO");
        titulo.add(jLabel2, BorderLayout.CENTER);

        principal.add(titulo, BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setLayout(new BorderLayout());

        jLabel3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel3.setText("IMPRIMIR VENDA");
        centro.add(jLabel3, BorderLayout.CENTER);

        principal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);

        btSim.setBackground(new java.awt.Color(43, 131, 201));
        btSim.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim.setForeground(new java.awt.Color(255, 255, 255));
        btSim.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        btSim.setText("1-IMPRIMIR");
        btSim.setFont(new java.awt.Font("Segoe UI Semibold", Font.BOLD, 36)); // NOI18N
        btSim.setPreferredSize(new java.awt.Dimension(350, 54));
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
        btNao.setText("2-CANCELAR");
        btNao.setFont(new java.awt.Font("Segoe UI Semibold", Font.BOLD, 36)); // NOI18N
        btNao.setPreferredSize(new java.awt.Dimension(350, 54));
        btNao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNaoActionPerformed(evt);
            }
        });
        rodape.add(btNao);

        principal.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(principal, BorderLayout.CENTER);

        pack();
    }

    /**
     * Closes before printing, the reverse of the keyboard paths. The dispose does not stop the
     * print, because impressao is an instance field that stays readable after dispose.
     */
    private void btSimActionPerformed(ActionEvent evt) {
        this.fecharFormulario();
        this.imprimirVenda();
    }

    private void btNaoActionPerformed(ActionEvent evt) {
        this.fecharFormulario();
    }

    /**
     * Must be called on the same instance the user will confirm. A replacement created by
     * getInstancia after a close starts with no document.
     */
    public void informarDoc(JasperPrint doc){
        
        this.impressao = doc;
    }

    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btNao;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btSim;
    private javax.swing.JPanel centro;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound rodape;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound titulo;

    /**
     * Runs on every close, cancel and Escape included. It builds a new helper and calls
     * abrirGaveta with a new, empty Venda, so no data from the current sale is passed.
     */
    private void fecharFormulario(){
        
        VendaImprimirCupomPDV impressora = new VendaImprimirCupomPDV();
        
        impressora.abrirGaveta(new Venda());
        
        // The static reference is cleared before dispose, so the next getInstancia builds a new
        // dialog instead of returning this disposed one.
        janela = null;
        formConfirmaImpressaoDaVenda = null;
        this.dispose();
    }
    
    /**
     * A new helper is built on each call and gets the report through its public printer field, so
     * the output depends only on what informarDoc last stored.
     */
    private void imprimirVenda(){
        
        VendaImprimirCupomPDV impressora = new VendaImprimirCupomPDV();
        
        impressora.printer = this.impressao;
        
        // The progress indicator is shown before the branch. This method closes it only after
        // confirmarImpressao returns.
        ProcessandoRotina.exibir();
        // With getHabilitarImpressaoCupom true the report is printed. With false,
        // confirmarVisualizacao is called instead, which the method names indicate is a preview.
        if(FormPrincipal.PARAMETRO_SISTEMA.getHabilitarImpressaoCupom()){
            
            impressora.confirmarImpressao();
            ProcessandoRotina.fechar();
        } else {
            
            impressora.confirmarVisualizacao();
        }
    }
}
