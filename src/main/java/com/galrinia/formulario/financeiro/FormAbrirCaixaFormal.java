/*
 * Opens the cash register from a borderless dialog in which the operator types the starting
 * balance. The confirm button, Enter in the value field and the virtual keyboard callback all lead
 * to abrirCaixa, which checks the logged-in user's group permission, asks for confirmation, then
 * runs processarAberturaDeCaixa and closes. That method opens the register either by station name
 * or in the ordinary way, depending on the public caixaPdv flag, and records a supply entry for a
 * balance above zero against FormPrincipal.CAIXA. F10 offers to open the cash drawer, and Escape
 * or the close button drop the shared instance kept for getInstancia.
 */
package com.galrinia.formulario.financeiro;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJTecladoVirtual;
import com.galrinia.helpers.financeiro.caixa.CaixaAbrirCaixa;
import com.galrinia.helpers.financeiro.caixa.CaixaRealizarSuprimento;
import com.galrinia.helpers.venda.VendaImprimirCupomPDV;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.Venda;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormAbrirCaixaFormal extends JDialog {

    /**
     * Chosen by the caller before opening; true makes processarAberturaDeCaixa call
     * abrirCaixaNomeEstacao, false calls abrirCaixa.
     */
    public boolean caixaPdv = false;
    public Caixa caixa;

    private JDialog janela;

    /**
     * Single shared dialog returned by getInstancia; fecharJanela sets it back to null.
     */
    private static FormAbrirCaixaFormal formAbrirCaixaFormal;

    private JButton btConfirma;
    private SJButtonFlat btFechar;
    private SJButtonFlat btTecladoValor;
    private JPanel centro;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JPanel jPanel2;
    private JPanel principal;
    private JPanel titulo;
    private JFormattedTextField txtValor;

    public FormAbrirCaixaFormal() {
        this.initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        // Attaches the virtual keyboard to txtValor and its button, handing abrirCaixa to the
        // builder as the callback.
        SJTecladoVirtual.build(new JFrame(), txtValor, 1, btTecladoValor, true, () -> {
            abrirCaixa();
        });
        // Escape goes through fecharJanela, so the static instance is reset as well as the window
        // disposed.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharJanela();
            }
        };

        KeyStroke f10KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0, false);
        Action f10Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // YES_OPTION is the first option of the confirmation. An empty Venda is passed because no
                // sale exists while the register is being opened.
                int opcao = MensagemUtil.mensagemConfirmacao("Abrir gaveta de dinheiro ?");
                if (opcao == JOptionPane.YES_OPTION) {
                    VendaImprimirCupomPDV impressora = new VendaImprimirCupomPDV();
                    impressora.abrirGaveta(new Venda());
                }
            }
        };

        // Both keys are bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so they work while the
        // value field holds focus.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f10KeyStroke, "VK_F10");
        this.getRootPane().getActionMap().put("VK_F10", f10Action);
        // selectAll makes the first typed digit replace the preset 0,00 text instead of being
        // appended to it.
        this.txtValor.grabFocus();
        this.txtValor.selectAll();
    }
    
    /**
     * Resets the static instance before disposing, so the next getInstancia builds a new dialog
     * with txtValor back at 0,00.
     */
    private void fecharJanela(){
        FormAbrirCaixaFormal.formAbrirCaixaFormal = null;
        janela = null;
        dispose();
    }

    /**
     * Lazily creates the shared dialog; repeated calls while it is open return the same one,
     * keeping whatever value was already typed.
     */
    public static FormAbrirCaixaFormal getInstancia() {

        if (formAbrirCaixaFormal == null) {
            formAbrirCaixaFormal = new FormAbrirCaixaFormal();
        }
        return formAbrirCaixaFormal;
    }

    private void initComponents() {

        jPanel2 = new JPanel();
        principal = new JPanel();
        titulo = new JPanel();
        jLabel2 = new JLabel();
        btFechar = new SJButtonFlat();
        centro = new JPanel();
        jLabel4 = new JLabel();
        btConfirma = new JButton();
        txtValor = new JFormattedTextField();
        btTecladoValor = new SJButtonFlat();
        
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Registro de sangria");
        setMinimumSize(new Dimension(539, 287));
        setUndecorated(true);
        setPreferredSize(new Dimension(539, 287));
        setSize(new Dimension(539, 287));

        principal.setBackground(new Color(255, 255, 255));
        principal.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), BorderFactory.createLineBorder(new Color(51, 153, 255))));
        principal.setLayout(new BorderLayout());

        titulo.setBackground(new Color(51, 153, 255));
        titulo.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        titulo.setPreferredSize(new Dimension(50, 50));
        titulo.setLayout(new BorderLayout(2, 2));

        jLabel2.setFont(new Font("Segoe UI Semibold", 0, 18));
        jLabel2.setForeground(new Color(255, 255, 255));
        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setText("ABERTURA DE CAIXA | ( ABRIR GAVETA F10 )");
        titulo.add(jLabel2, BorderLayout.CENTER);

        btFechar.setBackground(new Color(0, 0, 0));
        btFechar.setForeground(new Color(255, 255, 255));
        btFechar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png"))); // NOI18N
        btFechar.setFont(new Font("Segoe UI Semibold", 1, 24));
        btFechar.setPreferredSize(new Dimension(60, 46));
        btFechar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        titulo.add(btFechar, BorderLayout.EAST);

        principal.add(titulo, BorderLayout.NORTH);

        centro.setBackground(new Color(255, 255, 255));
        centro.setLayout(new AbsoluteLayout());

        jLabel4.setFont(new Font("Segoe UI Semibold", 0, 24));
        jLabel4.setText("SALDO INICIAL DO CAIXA");
        centro.add(jLabel4, new AbsoluteConstraints(80, 10, 370, 40));

        btConfirma.setBackground(new Color(255, 102, 102));
        btConfirma.setFont(new Font("Segoe UI Semibold", 0, 24));
        btConfirma.setForeground(new Color(255, 255, 255));
        btConfirma.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        btConfirma.setText("CONFIRMAR ABERTURA DO CAIXA");
        btConfirma.setActionCommand("");
        btConfirma.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btConfirma.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btConfirmaActionPerformed(evt);
            }
        });
        centro.add(btConfirma, new AbsoluteConstraints(10, 160, 510, 60));

        txtValor.setBackground(new Color(255, 255, 204));
        txtValor.setBorder(BorderFactory.createLineBorder(new Color(102, 102, 102)));
        // DecimalFormat with #0.00 formats with two decimals and the default locale's separators,
        // so 150 shows as 150,00 where the comma is the decimal separator.
        txtValor.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        txtValor.setText("0,00");
        txtValor.setFont(new Font("Segoe UI Semibold", 0, 48));
        txtValor.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtValorKeyPressed(evt);
            }
        });
        centro.add(txtValor, new AbsoluteConstraints(80, 50, 340, 100));

        btTecladoValor.setBorder(BorderFactory.createMatteBorder(0, 2, 0, 0, new Color(204, 204, 204)));
        btTecladoValor.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_keyboard_36px_1.png"))); // NOI18N
        btTecladoValor.setMaximumSize(new Dimension(52, 52));
        btTecladoValor.setMinimumSize(new Dimension(52, 52));
        btTecladoValor.setPreferredSize(new Dimension(52, 52));
        btTecladoValor.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btTecladoValorActionPerformed(evt);
            }
        });
        centro.add(btTecladoValor, new AbsoluteConstraints(420, 55, 100, 90));

        principal.add(centro, BorderLayout.CENTER);

        getContentPane().add(principal, BorderLayout.CENTER);

        // This last setSize, 537 by 285, sets the size the dialog starts with; passing null to
        // setLocationRelativeTo centres it on the screen.
        setSize(new Dimension(537, 285));
        setLocationRelativeTo(null);
    }

    private void btConfirmaActionPerformed(ActionEvent evt) {                                           
        abrirCaixa();
    }                                          

    /**
     * Enter in the value field confirms the opening exactly as the confirm button does.
     */
    private void txtValorKeyPressed(KeyEvent evt) {                                    
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            abrirCaixa();
        }
    }                                   

    private void btFecharActionPerformed(ActionEvent evt) {                                         
       this.fecharJanela();
    }                                        

    private void btTecladoValorActionPerformed(ActionEvent evt) {                                               
        
    }                                              

    /**
     * Any exception from the permission check or the opening is shown to the user and recorded
     * through ErroERPUtil instead of reaching the Swing event handler.
     */
    private void abrirCaixa() {
        try {
            ProcessandoRotina.exibir();
            // Without the group's getCaixaAbrirCaixa right the user only sees the no-permission
            // message and the dialog stays open.
            if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCaixaAbrirCaixa() == true) {
                int opcao = MensagemUtil.mensagemConfirmacao("Confirma abertura do caixa ?");
                if (opcao == JOptionPane.YES_OPTION) {
                    // The opening runs before the dialog closes, so an exception thrown inside it
                    // skips fecharJanela and leaves the dialog open; answering anything but yes
                    // also leaves it open with the typed value.
                    this.processarAberturaDeCaixa();
                    this.fecharJanela();
                }
            } else {
                MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
            }
            ProcessandoRotina.fechar();
        } catch (Exception e) {
            MensagemUtil.mensagemGrande(e.getMessage());
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * Runs its own exibir and fechar pair, nested inside the one already shown by abrirCaixa.
     */
    private void processarAberturaDeCaixa() {
        ProcessandoRotina.exibir();
        if (caixaPdv) {
            CaixaAbrirCaixa caixaAbrirCaixa = new CaixaAbrirCaixa();
            caixaAbrirCaixa.abrirCaixaNomeEstacao();
        } else {
            CaixaAbrirCaixa caixaAbrirCaixa = new CaixaAbrirCaixa();
            caixaAbrirCaixa.abrirCaixa();
        }
        // The typed balance is read only after the register has been opened by one of the two
        // branches above.
        BigDecimal valor = CampoUtil.retornaBigDecimalFormatado(txtValor);
        // compareTo returns 1 only for a value strictly above zero: the preset 0,00 records no
        // supply, a balance of 150 records a supply of 150 against FormPrincipal.CAIXA, and a
        // negative value is skipped too.
        if (valor.compareTo(BigDecimal.ZERO) == 1) {
            CaixaRealizarSuprimento.suprimentoAberturaCaixa(valor, FormPrincipal.CAIXA);
        }
        ProcessandoRotina.fechar();
    }

}
