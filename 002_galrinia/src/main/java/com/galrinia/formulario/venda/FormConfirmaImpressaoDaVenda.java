/*
 * Shows an undecorated yes/no dialog at the end of a sale that asks whether to print it. Callers
 * get the shared instance through getInstancia and give it the sale and a prepared JasperPrint via
 * informarVenda and informarDoc, then display it. Either choice runs fechar, which opens the cash
 * drawer when coupon printing is enabled and discards the shared instance. Only the print choice
 * then calls imprimirVenda, which prints either through the ACBr POS printer once per configured
 * copy or through VendaImprimirCupomPDV using the stored JasperPrint.
 */
package com.galrinia.formulario.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.helpers.venda.ACBrLibPosPrintImpressora;
import com.galrinia.helpers.venda.VendaImprimirCupomPDV;
import com.galrinia.integracao.acbr.acbrlibpos.service.venda.cupom.ACBrPosPrinterCupomNaoFiscal;
import com.galrinia.modelo.Venda;
import com.galrinia.integracao.atualizador.ErpUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.notification.NotifyManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import net.sf.jasperreports.engine.JasperPrint;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormConfirmaImpressaoDaVenda extends JDialog {

    private static final Logger log = LoggerFactory.getLogger(FormConfirmaImpressaoDaVenda.class);

    private Venda venda;

    private JasperPrint impressao;
    private JDialog janela;

    private static FormConfirmaImpressaoDaVenda formLiberacao;
    public static Boolean operacao = false;

    /**
     * Keyboard shortcuts are attached after initComponents because the buttons must already exist.
     * Each of the six passes adds one listener to every component that ErpUtil.findComponents
     * returns for the content pane, so the keys work wherever focus is. Escape, 2 and numpad 2
     * click Cancel; 1 and numpad 1 click Print; Enter clicks Print only when the system parameter
     * for focusing the print button is true, and Cancel otherwise.
     */
    public FormConfirmaImpressaoDaVenda() {
        initComponents();
        // Alpha 0 makes the undecorated dialog's own background invisible, so only what the
        // content panels paint is seen.
        this.setBackground(new Color(0, 0, 0, 0));
        ErpUtil.findComponents(getRootPane().getContentPane(), JComponent.class)
                .forEach(c -> c.addKeyListener(new KeyAdapter() {
                    public void keyPressed(KeyEvent evt) {
                        if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
                            btNao.doClick();
                        }
                    }
                }));

        ErpUtil.findComponents(getRootPane().getContentPane(), JComponent.class)
                .forEach(c -> c.addKeyListener(new KeyAdapter() {
                    public void keyPressed(KeyEvent evt) {
                        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                            if (FormPrincipal.PARAMETRO_SISTEMA.getBotaoImprimirCupomEmFoco()) {
                                btSim.doClick();
                            } else {
                                btNao.doClick();
                            }
                        }
                    }
                }));

        ErpUtil.findComponents(getRootPane().getContentPane(), JComponent.class)
                .forEach(c -> c.addKeyListener(new KeyAdapter() {
                    public void keyPressed(KeyEvent evt) {
                        if (evt.getKeyCode() == KeyEvent.VK_NUMPAD1) {
                            btSim.doClick();
                        }
                    }
                }));

        ErpUtil.findComponents(getRootPane().getContentPane(), JComponent.class)
                .forEach(c -> c.addKeyListener(new KeyAdapter() {
                    public void keyPressed(KeyEvent evt) {
                        if (evt.getKeyCode() == KeyEvent.VK_NUMPAD2) {
                            btNao.doClick();
                        }
                    }
                }));

        ErpUtil.findComponents(getRootPane().getContentPane(), JComponent.class)
                .forEach(c -> c.addKeyListener(new KeyAdapter() {
                    public void keyPressed(KeyEvent evt) {
                        if (evt.getKeyCode() == KeyEvent.VK_1) {
                            btSim.doClick();
                        }
                    }
                }));

        ErpUtil.findComponents(getRootPane().getContentPane(), JComponent.class)
                .forEach(c -> c.addKeyListener(new KeyAdapter() {
                    public void keyPressed(KeyEvent evt) {
                        if (evt.getKeyCode() == KeyEvent.VK_2) {
                            btNao.doClick();
                        }
                    }
                }));
    }

    /**
     * Lazily creates the shared dialog. Because fechar sets formLiberacao back to null, the first
     * call after a close builds a new dialog with no sale or document set, so informarVenda and
     * informarDoc must be called again on it each time.
     */
    public static FormConfirmaImpressaoDaVenda getInstancia() {
        if (formLiberacao == null) {
            formLiberacao = new FormConfirmaImpressaoDaVenda();
        }
        return formLiberacao;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        principal = new EPanelShadow();
        titulo = new PanelRound();
        jLabel2 = new JLabel();
        centro = new JPanel();
        jLabel3 = new JLabel();
        rodape = new PanelRound();
        btSim = new SJButtonFlat();
        btNao = new SJButtonFlat();

        // pack at the end replaces this size with the layout's preferred size, but a window is
        // never sized below its minimum, so the dialog stays at least 740 by 239.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Liberação");
        setMinimumSize(new Dimension(740, 239));
        setUndecorated(true);
        setSize(new Dimension(740, 239));

        principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new Color(204, 204, 204));
        principal.setLayout(new BorderLayout());

        titulo.setBackground(new Color(255, 204, 0));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new BorderLayout());

        jLabel2.setFont(new Font("Segoe UI Semibold", 0, 36)); // NOI18N
        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setText("CONFIRMAÇÃO");
        titulo.add(jLabel2, BorderLayout.CENTER);

        principal.add(titulo, BorderLayout.NORTH);

        centro.setBackground(new Color(255, 255, 255));
        centro.setLayout(new BorderLayout());

        jLabel3.setFont(new Font("Segoe UI Semibold", 0, 36)); // NOI18N
        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setText("IMPRIMIR VENDA");
        centro.add(jLabel3, BorderLayout.CENTER);

        principal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new Color(255, 255, 255));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);

        btSim.setBackground(new Color(255, 204, 0));
        btSim.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim.setText("1-IMPRIMIR");
        btSim.setFont(new Font("Segoe UI Semibold", 1, 36)); // NOI18N
        btSim.setPreferredSize(new Dimension(350, 54));
        btSim.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSimActionPerformed(evt);
            }
        });
        rodape.add(btSim);

        btNao.setBackground(new Color(255, 102, 102));
        btNao.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btNao.setForeground(new Color(255, 255, 255));
        btNao.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png"))); // NOI18N
        btNao.setText("2-CANCELAR");
        btNao.setFont(new Font("Segoe UI Semibold", 1, 36)); // NOI18N
        btNao.setPreferredSize(new Dimension(350, 54));
        btNao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btNaoActionPerformed(evt);
            }
        });
        rodape.add(btNao);

        principal.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(principal, BorderLayout.CENTER);

        pack();
    }

    /**
     * Closing comes first, so the drawer opens and the dialog is disposed before printing starts.
     * Disposing does not clear venda or impressao, which imprimirVenda still reads from this
     * object.
     */
    private void btSimActionPerformed(ActionEvent evt) {
        fechar();
        imprimirVenda();
    }

    private void btNaoActionPerformed(ActionEvent evt) {
        fechar();
    }

    public void informarDoc(JasperPrint doc) {
        impressao = doc;
    }

    public void informarVenda(Venda venda) {
        this.venda = venda;
    }

    /**
     * Both buttons end here, so the drawer opens whether or not the operator prints, as long as
     * coupon printing is enabled.
     */
    public void fechar() {

        // Abrir gaveta se habilitado
        if (FormPrincipal.PARAMETRO_SISTEMA.getHabilitarImpressaoCupom()) {
            // The drawer goes through the same printer path that imprimirVenda picks for this
            // company setting. The ACBr branch reports failures in a large message box, and the
            // other branch reports them in a notification.
            if (FormPrincipal.EMPRESA.isAtivarImpressaoAcbrLibPosPrint()) {
                // Usar ACBrLib POS Printer
                try {
                    ACBrPosPrinterCupomNaoFiscal.abrirGaveta();
                } catch (Exception e) {
                    log.error("Erro ao abrir gaveta", e);
                    MensagemUtil.mensagemGrande(e.getMessage());
                }
            } else {
                try {
                    VendaImprimirCupomPDV impressora = new VendaImprimirCupomPDV();
                    impressora.abrirGaveta();
                } catch (Exception e) {
                    log.error("Erro ao abrir gaveta", e);
                    // getInstancia still returns this dialog here, because formLiberacao is
                    // cleared only after the drawer step.
                    NotifyManager.aviso(getInstancia(), e.getMessage());
                }
            }
        }

        // Clearing the static reference makes the next getInstancia build a new dialog instead of
        // reusing this disposed one.
        janela = null;
        formLiberacao = null;
        this.dispose();
    }

    /**
     * ACBr printing needs both the company flag and coupon printing enabled. For example, with
     * ACBr active and coupon printing disabled, the else branch runs and the JasperPrint goes to
     * confirmarVisualizacao instead of confirmarImpressao.
     */
    private void imprimirVenda() {
        if (FormPrincipal.EMPRESA.isAtivarImpressaoAcbrLibPosPrint()
                && FormPrincipal.PARAMETRO_SISTEMA.getHabilitarImpressaoCupom()) {
            try {
                // One ACBr print is made per configured copy: a quantity of 2 prints the sale
                // twice, and 0 or less prints nothing. The try wraps the whole loop, so a failure
                // on the first copy skips the remaining ones.
                for (int i = 0; i < FormPrincipal.EMPRESA_CONFIGURACAO.getQuantidadeImpressaoCupom(); i++) {
                    ACBrLibPosPrintImpressora.imprimir(venda);
                }
            } catch (Exception e) {
                log.error("Erro ao imprimir venda", e);
                MensagemUtil.mensagemGrande(e.getMessage());
            }
        } else {
            VendaImprimirCupomPDV impressora = new VendaImprimirCupomPDV();
            // Hands over the JasperPrint that informarDoc set on this instance.
            impressora.printer = this.impressao;

            if (FormPrincipal.PARAMETRO_SISTEMA.getHabilitarImpressaoCupom()) {
                impressora.confirmarImpressao();
            } else {
                impressora.confirmarVisualizacao();
            }
        }
    }

    /**
     * These components are built in initComponents. btSim and btNao are also clicked
     * programmatically by the key listeners set up in the constructor.
     */
    private JPanel centro;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private EPanelShadow principal;
    private PanelRound rodape;
    private SJButtonFlat btNao;
    private SJButtonFlat btSim;
    private PanelRound titulo;
}
