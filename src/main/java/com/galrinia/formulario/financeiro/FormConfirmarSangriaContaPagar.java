/*
 * Asks the user to confirm that a cash-register withdrawal (sangria) should be created for an
 * account payable, and records a yes as a flag on that account. Callers get the dialog through
 * getInstancia, set contaPagar, and read the flag after the dialog closes. A yes, from the button,
 * the S key or Enter on the yes button, sets baixarValorCaixa to true. A no, from the button, N,
 * Escape or Enter on the no button, leaves the account unchanged. Every path ends in
 * fecharFormulario, which clears the shared instance.
 */
package com.galrinia.formulario.financeiro;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.ContaPagar;
import com.galrinia.util.IconeSistema;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormConfirmarSangriaContaPagar extends JDialog{

    private JDialog janela;
    /**
     * The single live dialog that getInstancia returns. It is reset to null on close, so the next
     * call builds a new one.
     */
    private static FormConfirmarSangriaContaPagar formConfirmarSangriaContaPagar;
    /**
     * The account that a yes marks for a withdrawal. It must be assigned before confirmar runs,
     * which dereferences it.
     */
    public ContaPagar contaPagar;
    private JButton btNao;
    private JButton btSim;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JPanel jPanel1;
    
    public FormConfirmarSangriaContaPagar() {
        initComponents();
       
        this.setIconImage(new IconeSistema().iconeDoSistema());

        // Tecla de escape para fechar o formulário
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);       
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {              
                fecharFormulario();
            }
        };           
        // Bound with WHEN_IN_FOCUSED_WINDOW, so Escape closes the dialog from any focused child.
        // The other bindings below work the same way.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // S without modifiers confirms, the same as the yes button.
        KeyStroke sKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_S, 0, false);       
        Action sAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {      
                confirmar();
                fecharFormulario();
            }
        };           
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(sKeyStroke, "S");
        this.getRootPane().getActionMap().put("S", sAction);

        KeyStroke nKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_N, 0, false);       
        Action nAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {              
                fecharFormulario();
            }
        };           
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(nKeyStroke, "N");
        this.getRootPane().getActionMap().put("N", nAction);

        // The right arrow focuses the yes button and the left arrow the no button. This matches
        // their positions, no on the left and yes on the right, and Enter then acts on the focused
        // one.
        KeyStroke setaProximoKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0, false);       
        Action setaProximoAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {             
                btSim.requestFocus();                         
            };
        };           
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(setaProximoKeyStroke, "RIGHT");
        this.getRootPane().getActionMap().put("RIGHT", setaProximoAction);
        
        KeyStroke setaAnteriorKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0, false);       
        Action setaAnteriorAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {              
                btNao.requestFocus();
            };
        };           
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(setaAnteriorKeyStroke, "LEFT");
        this.getRootPane().getActionMap().put("LEFT", setaAnteriorAction);

        btNao.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER){
                    fecharFormulario();
                }
            }
        });
        
        // Enter confirms only while the yes button owns focus. When focus is elsewhere, Enter does
        // nothing here.
        btSim.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER){
                    confirmar();
                    fecharFormulario();
                }
            }
        });
        
    } 
    
    /**
     * The sales parameters are reloaded only when a new instance is created, so calls that reuse
     * an open dialog do not read them again.
     */
    public static FormConfirmarSangriaContaPagar getInstancia() {
        if (formConfirmarSangriaContaPagar == null) {
            formConfirmarSangriaContaPagar = new FormConfirmarSangriaContaPagar();
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosVenda();
        }        
        return formConfirmarSangriaContaPagar;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        btSim = new JButton();
        btNao = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Liberação");
        setUndecorated(true);
        // AbsoluteLayout places each child at fixed pixel coordinates given by its
        // AbsoluteConstraints (x, y, width, height).
        getContentPane().setLayout(new AbsoluteLayout());

        jInternalFrame1.setTitle("Liberação de processo");
        jInternalFrame1.setVisible(true);

        jPanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new AbsoluteLayout());

        jLabel1.setBackground(new Color(204, 255, 255));
        jLabel1.setFont(new Font("Tahoma", 0, 24)); // NOI18N
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/confirmado.png"))); // NOI18N
        jLabel1.setText("Criar sangria da conta");
        jPanel1.add(jLabel1, new AbsoluteConstraints(5, -2, 360, 60));

        btSim.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        btSim.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btOk.gif"))); // NOI18N
        btSim.setText("Sim");
        btSim.setBorderPainted(false);
        btSim.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSimActionPerformed(evt);
            }
        });
        // The yes button covers x from 180 to 360 and the no button from 2 to 180, so the two sit
        // side by side with no gap at y 60.
        jPanel1.add(btSim, new AbsoluteConstraints(180, 60, 180, 35));

        btNao.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        btNao.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btCancelar.gif"))); // NOI18N
        btNao.setText("Não"); // NOI18N
        btNao.setBorderPainted(false);
        btNao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btNaoActionPerformed(evt);
            }
        });
        jPanel1.add(btNao, new AbsoluteConstraints(2, 60, 178, 35));

        jInternalFrame1.getContentPane().add(jPanel1, BorderLayout.CENTER);

        // The internal frame fills a 372x130 area, and that area sets the dialog's size once pack
        // runs.
        getContentPane().add(jInternalFrame1, new AbsoluteConstraints(0, 0, 372, 130));

        pack();
    }// </editor-fold>                        

    private void btNaoActionPerformed(ActionEvent evt) {                                      
        fecharFormulario();
    }                                     

    private void btSimActionPerformed(ActionEvent evt) {                                      
        confirmar();
        fecharFormulario();
    }                                     

    /**
     * Clears the shared instance and disposes the window. Every cancel and confirm path ends here.
     */
    private void fecharFormulario() {
        janela = null;
        formConfirmarSangriaContaPagar = null;
        dispose();
    }

    /**
     * Its only effect on data is turning on baixarValorCaixa for the account. It never sets the
     * flag to false, so a no simply leaves the earlier value. It also closes the dialog itself.
     */
    private void confirmar(){

        this.contaPagar.setBaixarValorCaixa(true);

        fecharFormulario();

    }

}
