/*
 * Swing dialog that lets the user type a set of tax values for products (CFOP codes, NCM, CEST,
 * origin, and the ICMS, PIS, COFINS and IPI codes and rates) and write them in bulk to every
 * product record matching one condition. Four condition rows each have their own Ok button, and
 * each button runs one update path. That path asks for confirmation, copies the form fields into
 * the shared dto, asks the dto for an update statement for its condition, runs it through the
 * repository and reports the affected-row count. The dialog is kept as a single static instance.
 * getInstancia creates it and fecharFormulario, run on ESC or on window close, clears it.
 * Categories for the category condition are loaded once, when the dialog is built.
 */
package com.galrinia.formulario.util;

import com.galrinia.dto.util.ProdutoTributacaoDTO;
import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.repositorio.ProdutoCategoriaRepository;
import com.galrinia.repositorio.ProdutoTributacaoDTORepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.TextFieldLimit;

import componentes.UJComboBox;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

/**
 * Undecorated dialog whose only content is an internal frame, so the visible title bar and frame
 * border come from that internal frame and not from the native window.
 */
public class FormCadastroProdutoAtualizaTributacao extends JDialog {
   /**
    * Shared by all four update paths; each passes it the statement built by the dto and shows its
    * int result to the user as the number of altered records.
    */
   private final ProdutoTributacaoDTORepository repository = new ProdutoTributacaoDTORepository();
    /**
     * One dto instance is reused for every update, but popular overwrites each field it sets
     * before every statement, so values typed for one run never carry over into the next for those
     * fields.
     */
    private ProdutoTributacaoDTO dto;
    private JDialog janela;
    /**
     * Static single-instance reference returned by getInstancia; fecharFormulario sets it back to
     * null, so the next getInstancia call builds a new dialog with a freshly loaded category list.
     */
    private static FormCadastroProdutoAtualizaTributacao formProdutoMarca;

    /**
     * The order matters: initComponents must run first because the key binding, the window
     * listener and listarCategorias all touch components it creates, and listarCategorias needs
     * the combo box to exist before it can fill it.
     */
    public FormCadastroProdutoAtualizaTributacao() {
        initComponents();
        dto = new ProdutoTributacaoDTO();
        setIconImage(new IconeSistema().iconeDoSistema());
        // ESC fecha o formulário
        Action escapeAction;
        // Escape with no modifiers, and false for onKeyRelease, so the action fires when the key
        // is pressed rather than when it is released.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes ESC work whichever child component has focus; the string
        // "ESCAPE" is the link between the input map and the action map, so both entries must use
        // the same key.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // The window close is routed through fecharFormulario so the static instance is cleared;
        // without this, getInstancia would keep returning a disposed dialog.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fecharFormulario();
            }
        });
        listarCategorias();
    }

    /**
     * Returns the open dialog if one exists, otherwise builds a new one. Repeated menu calls
     * therefore reuse one window until it is closed through ESC or the window close.
     */
    public static FormCadastroProdutoAtualizaTributacao getInstancia() {
        if (formProdutoMarca == null) {
            formProdutoMarca = new FormCadastroProdutoAtualizaTributacao();
        }
        return formProdutoMarca;
    }

    //<editor-fold defaultstate="collapsed" desc=" Generated Code ">
    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        txtCfopVenda = new JTextField();
        jLabel26 = new JLabel();
        txtCfopVendaOutraUf = new JTextField();
        jLabel27 = new JLabel();
        txtCfopNFCe = new JTextField();
        jLabel82 = new JLabel();
        txtOrigemSaida = new JTextField();
        jLabel28 = new JLabel();
        jLabel55 = new JLabel();
        txtIcmsSaida = new JTextField();
        txtIcmsST = new JCheckBox();
        txtCofinsSaida = new JTextField();
        jLabel32 = new JLabel();
        txtPisSaida = new JTextField();
        jLabel33 = new JLabel();
        txtAlicotaPISSaida = new JTextField();
        txtAlicotaCOFINSSaida = new JTextField();
        jLabel46 = new JLabel();
        jLabel70 = new JLabel();
        jLabel31 = new JLabel();
        txtAlicotaICMSSaida = new JTextField();
        txtMobalidadeICMS = new JTextField();
        jLabel94 = new JLabel();
        txtIpiSaida = new JTextField();
        jLabel34 = new JLabel();
        txtAlicotaIPISaida = new JTextField();
        jLabel56 = new JLabel();
        jPanel1 = new JPanel();
        txtWhereCategoria = new UJComboBox();
        jLabel50 = new JLabel();
        jLabel1 = new JLabel();
        txtWhereIdMaiorIgual = new JTextField();
        jButton1 = new JButton();
        txtWhereCFOPVenda = new JTextField();
        jLabel2 = new JLabel();
        txtWHERECFOPNFCeIgual = new JTextField();
        jLabel3 = new JLabel();
        jButton2 = new JButton();
        jButton3 = new JButton();
        jButton4 = new JButton();
        txtNCM = new JTextField();
        jLabel29 = new JLabel();
        txtCest = new JTextField();
        jLabel30 = new JLabel();

        // DISPOSE_ON_CLOSE frees the dialog on a close request; the window listener added in the
        // constructor still runs on that request and clears the static reference.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Cadastro de marcas de produtos");
        // setUndecorated must be called before the dialog becomes displayable, or Swing throws
        // IllegalComponentStateException; pack, which makes it displayable, comes at the end of
        // this method.
        setUndecorated(true);

        jInternalFrame1.setTitle("Atualizar tributação de produtos");
        jInternalFrame1.setVisible(true);
        // AbsoluteConstraints take x, y, width and height in pixels, and -1 for width or height
        // means the component's preferred size. Moving a field means editing its constraint
        // numbers, because nothing reflows.
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // setDocument swaps the field's text model for a TextFieldLimit built with 4 and true. Any
        // text set before the swap would be lost, so the swap has to come before setText calls.
        txtCfopVenda.setDocument(new TextFieldLimit(4, true));
        txtCfopVenda.setBackground(new java.awt.Color(255, 255, 204));
        txtCfopVenda.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtCfopVenda.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(txtCfopVenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 28, 120, 25));

        jLabel26.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel26.setText("Cfop venda");
        jInternalFrame1.getContentPane().add(jLabel26, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, -1, 20));

        txtCfopVendaOutraUf.setDocument(new TextFieldLimit(4, true));
        txtCfopVendaOutraUf.setBackground(new java.awt.Color(255, 255, 204));
        txtCfopVendaOutraUf.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtCfopVendaOutraUf.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(txtCfopVendaOutraUf, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 120, 25));

        jLabel27.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel27.setText("Cfop venda outra uf");
        jInternalFrame1.getContentPane().add(jLabel27, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 50, -1, 20));

        txtCfopNFCe.setDocument(new TextFieldLimit(4, true));
        txtCfopNFCe.setBackground(new java.awt.Color(255, 255, 204));
        txtCfopNFCe.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtCfopNFCe.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(txtCfopNFCe, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 110, 120, 25));

        jLabel82.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel82.setText("CFOP NFC-e");
        jInternalFrame1.getContentPane().add(jLabel82, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 95, 140, 15));

        txtOrigemSaida.setBackground(new java.awt.Color(255, 255, 204));
        txtOrigemSaida.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtOrigemSaida.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(txtOrigemSaida, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 150, 50, 25));

        jLabel28.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel28.setText("Origem do produto saída");
        jInternalFrame1.getContentPane().add(jLabel28, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 135, -1, -1));

        jLabel55.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel55.setText("ICMS");
        jInternalFrame1.getContentPane().add(jLabel55, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 175, -1, -1));

        txtIcmsSaida.setBackground(new java.awt.Color(255, 255, 204));
        txtIcmsSaida.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtIcmsSaida.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(txtIcmsSaida, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 190, 61, 25));

        // This check box is placed on the form beside the ICMS modality field.
        txtIcmsST.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtIcmsST.setText("ICMS ST NFe");
        jInternalFrame1.getContentPane().add(txtIcmsST, new org.netbeans.lib.awtextra.AbsoluteConstraints(210, 190, 110, 25));

        txtCofinsSaida.setBackground(new java.awt.Color(255, 255, 204));
        txtCofinsSaida.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtCofinsSaida.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(txtCofinsSaida, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 235, 61, 25));

        jLabel32.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel32.setText("COFINS");
        jInternalFrame1.getContentPane().add(jLabel32, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 215, -1, 20));

        txtPisSaida.setBackground(new java.awt.Color(255, 255, 204));
        txtPisSaida.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtPisSaida.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(txtPisSaida, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 278, 61, 25));

        jLabel33.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel33.setText("PIS");
        jInternalFrame1.getContentPane().add(jLabel33, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 260, -1, -1));

        txtAlicotaPISSaida.setBackground(new java.awt.Color(255, 255, 204));
        txtAlicotaPISSaida.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtAlicotaPISSaida.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(txtAlicotaPISSaida, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 278, 60, 25));

        txtAlicotaCOFINSSaida.setBackground(new java.awt.Color(255, 255, 204));
        txtAlicotaCOFINSSaida.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtAlicotaCOFINSSaida.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(txtAlicotaCOFINSSaida, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 235, 61, 25));

        jLabel46.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel46.setText("Alíquota %");
        jInternalFrame1.getContentPane().add(jLabel46, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 215, 70, 20));

        jLabel70.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel70.setText("Alíquota %");
        jInternalFrame1.getContentPane().add(jLabel70, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 260, 75, -1));

        jLabel31.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel31.setText("% Alíquota");
        jInternalFrame1.getContentPane().add(jLabel31, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 175, 60, -1));

        txtAlicotaICMSSaida.setBackground(new java.awt.Color(255, 255, 204));
        txtAlicotaICMSSaida.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtAlicotaICMSSaida.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(txtAlicotaICMSSaida, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 190, 71, 25));

        txtMobalidadeICMS.setBackground(new java.awt.Color(255, 255, 204));
        txtMobalidadeICMS.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtMobalidadeICMS.setHorizontalAlignment(SwingConstants.LEFT);
        txtMobalidadeICMS.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(txtMobalidadeICMS, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 190, 70, 25));

        jLabel94.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel94.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel94.setText("Modalidade");
        jInternalFrame1.getContentPane().add(jLabel94, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 175, 70, -1));

        txtIpiSaida.setBackground(new java.awt.Color(255, 255, 204));
        txtIpiSaida.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtIpiSaida.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(txtIpiSaida, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 325, 61, 25));

        jLabel34.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel34.setText("Ipi saída");
        jInternalFrame1.getContentPane().add(jLabel34, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 305, -1, -1));

        txtAlicotaIPISaida.setBackground(new java.awt.Color(255, 255, 204));
        txtAlicotaIPISaida.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtAlicotaIPISaida.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(txtAlicotaIPISaida, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 325, 60, 25));

        jLabel56.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel56.setText("Alíquota %");
        jInternalFrame1.getContentPane().add(jLabel56, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 305, 70, -1));

        // Titled panel holding the four condition rows. Each row pairs a filter input with its own
        // Ok button, and the button only reads the input on its own row.
        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)), "Condição de alteração", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 0, 12))); // NOI18N
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Filled by listarCategorias with ProdutoCategoria objects; atualizarPorCategoria casts
        // the selected item back to that type.
        txtWhereCategoria.setBackground(new java.awt.Color(255, 255, 204));
        txtWhereCategoria.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtWhereCategoria.setFont(new java.awt.Font("SansSerif", 0, 14)); // NOI18N
        jPanel1.add(txtWhereCategoria, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 35, 250, -1));

        jLabel50.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel50.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel50.setText("Categoria do produto");
        jPanel1.add(jLabel50, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 15, 180, -1));

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Id >=");
        jPanel1.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(16, 70, 110, 30));

        txtWhereIdMaiorIgual.setBackground(new java.awt.Color(255, 255, 204));
        txtWhereIdMaiorIgual.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtWhereIdMaiorIgual.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(txtWhereIdMaiorIgual, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 70, 130, 30));

        jButton1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jButton1.setText("Ok");
        jButton1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // jButton1 is the bottom button, on the CFOP NFC-e row at y 130. The button numbers do not
        // follow screen order: jButton2 is category, jButton3 is Id, jButton4 is CFOP de venda and
        // jButton1 is CFOP de NFC-e.
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(260, 130, 50, 30));

        txtWhereCFOPVenda.setBackground(new java.awt.Color(255, 255, 204));
        txtWhereCFOPVenda.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtWhereCFOPVenda.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(txtWhereCFOPVenda, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 100, 130, 30));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("CFOP de Venda =");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(16, 100, 110, 25));

        txtWHERECFOPNFCeIgual.setBackground(new java.awt.Color(255, 255, 204));
        txtWHERECFOPNFCeIgual.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtWHERECFOPNFCeIgual.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(txtWHERECFOPNFCeIgual, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 130, 130, 30));

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("CFOP de NFC-e =");
        jPanel1.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(6, 130, 120, 25));

        jButton2.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jButton2.setText("Ok");
        jButton2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // jButton2 sits on the top row beside the category combo box, at y 35.
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton2, new org.netbeans.lib.awtextra.AbsoluteConstraints(260, 35, 50, 30));

        jButton3.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jButton3.setText("Ok");
        jButton3.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton3, new org.netbeans.lib.awtextra.AbsoluteConstraints(260, 70, 50, 30));

        jButton4.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jButton4.setText("Ok");
        jButton4.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton4, new org.netbeans.lib.awtextra.AbsoluteConstraints(260, 100, 50, 30));

        // The condition panel is placed at y 352, below the last tax field, which starts at y 325
        // and is 25 tall, so the two do not overlap.
        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 352, 315, 170));
        txtCfopVenda.setDocument(new TextFieldLimit(4, true));

        txtNCM.setBackground(new java.awt.Color(255, 255, 204));
        txtNCM.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtNCM.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(txtNCM, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 28, 135, 25));

        jLabel29.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel29.setText("NCM");
        jInternalFrame1.getContentPane().add(jLabel29, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 10, 135, 20));
        txtCfopVendaOutraUf.setDocument(new TextFieldLimit(4, true));

        txtCest.setBackground(new java.awt.Color(255, 255, 204));
        txtCest.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtCest.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(txtCest, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 70, 135, 25));

        jLabel30.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel30.setText("CEST");
        jInternalFrame1.getContentPane().add(jLabel30, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 50, 135, 20));

        // The internal frame fills the dialog's center region, so the dialog's size follows the
        // frame's absolute layout once pack runs.
        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        // pack sizes the dialog from the preferred sizes given by the absolute constraints and
        // makes the dialog displayable.
        pack();
    }// </editor-fold>

    /**
     * Top row button: applies the form values to products of the selected category.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {
        atualizarPorCategoria();
    }

    /**
     * Id row button: applies the form values using the Id text as the bound.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {
        atualizarPorIdMenorIgual();
    }

    /**
     * CFOP de venda row button: applies the form values to records whose sale CFOP equals the
     * entered text.
     */
    private void jButton4ActionPerformed(ActionEvent evt) {
        atualizarPorCFOPVendaIgual();
    }

    /**
     * Bottom row button: applies the form values to records whose NFC-e CFOP equals the entered
     * text.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        atualizarPorCFOPNFCeIgual();
    }

    private void limparCampos() {

        txtAlicotaCOFINSSaida.setText("0,00");
        txtAlicotaICMSSaida.setText("0,00");
        txtAlicotaIPISaida.setText("0,00");
        txtAlicotaPISSaida.setText("0,00");
        txtWHERECFOPNFCeIgual.setText("5102");
        txtCfopVenda.setText("5102");
        txtCfopVendaOutraUf.setText("6102");

        txtAlicotaCOFINSSaida.setText("0,00");
    }

    /**
     * Uses a new repository on each call. The combo box is emptied first, so calling this again
     * replaces the list rather than appending duplicates. Items are added in the order findAll
     * returns them. If findAll returns nothing, the combo box stays empty, and getSelectedItem
     * then gives null to the category update.
     */
    private void listarCategorias() {
        ProdutoCategoriaRepository categoriaRepository = new ProdutoCategoriaRepository();
        txtWhereCategoria.removeAllItems();
        categoriaRepository.findAll().stream().forEach((categoria) -> {
            txtWhereCategoria.addItem(categoria);
        });
    }

    /**
     * Public so outside code can close the dialog the same way ESC and the close button do.
     * Clearing the static reference before dispose means a later getInstancia never hands back
     * this disposed window.
     */
    public void fecharFormulario() {
        formProdutoMarca = null;
        janela = null;
        dispose();
    }

    /**
     * Copies the whole form into the dto. The four rate fields go through
     * CampoUtil.campoTributacaoDTO, and every other field is only trimmed. For example, " 0102 "
     * is stored as "0102", and an empty field is stored as the empty string. Every update path
     * calls this through prepararSQL, so the statement always reflects what is on screen at click
     * time.
     */
    private void popular() {
        dto.setAlicotaCofinsSaida(CampoUtil.campoTributacaoDTO(txtAlicotaCOFINSSaida.getText()));
        dto.setAlicotaIpiSaida(CampoUtil.campoTributacaoDTO(txtAlicotaIPISaida.getText()));
        dto.setAlicotaPisSaida(CampoUtil.campoTributacaoDTO(txtAlicotaPISSaida.getText()));
        dto.setAlicotaIcmsSaida(CampoUtil.campoTributacaoDTO(txtAlicotaICMSSaida.getText()));
        dto.setIcmsSaida(txtIcmsSaida.getText().trim());
        dto.setCofinsSaida(txtCofinsSaida.getText().trim());
        dto.setIpiSaida(txtIpiSaida.getText().trim());
        dto.setPisSaida(txtPisSaida.getText().trim());
        dto.setIcmsModalidade(txtMobalidadeICMS.getText().trim());
        dto.setIcmsOrigem(txtOrigemSaida.getText().trim());
        dto.setCfopNFCe(txtCfopNFCe.getText().trim());
        dto.setCfopVenda(txtCfopVenda.getText().trim());
        dto.setCfopVendaOutraUf(txtCfopVendaOutraUf.getText().trim());
        dto.setNcm(txtNCM.getText().trim());
        dto.setCest(txtCest.getText().trim());
    }

    /**
     * Creates the dto again only if it is null, then fills it; every update path calls this before
     * asking the dto for a statement.
     */
    private void prepararSQL() {
        if (dto == null) {
            dto = new ProdutoTributacaoDTO();
        }
        popular();
    }

    /**
     * Nothing runs unless the user confirms, so a cancelled dialog leaves the database untouched
     * and shows no message.
     */
    private void atualizarPorCategoria() {
        try {
            if (MensagemUtil.confirmacao("Atualizar registros que estejam vinculados na categoria selecionada ?")) {
                prepararSQL();
                // prepararSQL has to come first because updateCategoriaIgual builds its statement
                // from the dto's current values. The selected ProdutoCategoria is passed as the
                // condition, or null when the combo box is empty.
                int total = repository.executar(dto.updateCategoriaIgual((ProdutoCategoria)txtWhereCategoria.getSelectedItem()));
                // The count comes straight from executar; for example, a result of 3 shows "Foram
                // alterado(S) 3 registro(s) no banco..".
                MensagemUtil.mensagemGrande("Foram alterado(S) " + total + " registro(s) no banco..");
            }
        } catch (Exception e) {
            MensagemUtil.mensagemGrande(e.getMessage());
        }
    }

    /**
     * The confirmation text and the screen label "Id >=" describe the condition as Id greater than
     * or equal to the entered value. The text is trimmed but not parsed here, so an empty or
     * non-numeric entry is passed on to updateIDMenorIgual as is.
     */
    private void atualizarPorIdMenorIgual() {
        try {
            if (MensagemUtil.confirmacao("Atualizar registros que tenha o ID maior ou Igual ao informado ?")) {
                prepararSQL();
                // The dto is filled before the statement is built, for the same reason as in the
                // category update.
                int total = repository.executar(dto.updateIDMenorIgual(txtWhereIdMaiorIgual.getText().trim()));
                MensagemUtil.mensagemGrande("Foram alterado(S) " + total + " registro(s) no banco..");
            }
        } catch (Exception e) {
            MensagemUtil.mensagemGrande(e.getMessage());
        }
    }

    /**
     * Same flow as the other updates; the condition value is the trimmed text of the CFOP de venda
     * filter, which has no length limit installed, unlike the CFOP fields above.
     */
    private void atualizarPorCFOPVendaIgual() {
        try {
            if (MensagemUtil.confirmacao("Atualizar registros que tenham a CFOP de Venda igual a informada ?")) {
                prepararSQL();
                // The condition text comes from txtWhereCFOPVenda, not txtCfopVenda; the latter is
                // one of the values being written.
                int total = repository.executar(dto.updateCFOPVendaIgual(txtWhereCFOPVenda.getText().trim()));
                MensagemUtil.mensagemGrande("Foram alterado(S) " + total + " registro(s) no banco..");
            }
        } catch (Exception e) {
            MensagemUtil.mensagemGrande(e.getMessage());
        }
    }

    /**
     * Same flow again, with the trimmed NFC-e CFOP filter text as the condition.
     */
    private void atualizarPorCFOPNFCeIgual() {
        try {
            if (MensagemUtil.confirmacao("Atualizar registros que a CFOP NFC-e informada ?")) {
                prepararSQL();
                // The condition comes from txtWHERECFOPNFCeIgual, while txtCfopNFCe supplies the
                // new NFC-e CFOP that popular put into the dto.
                int total = repository.executar(dto.updateCFOPNFCeIgual(txtWHERECFOPNFCeIgual.getText().trim()));
                MensagemUtil.mensagemGrande("Foram alterado(S) " + total + " registro(s) no banco..");
            }
        } catch (Exception e) {
            // As in the other paths, only the exception message is shown.
            MensagemUtil.mensagemGrande(e.getMessage());
        }
    }

    /**
     * These component fields are assigned only in initComponents, so they stay null until the
     * constructor has called it.
     */
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel26;
    private JLabel jLabel27;
    private JLabel jLabel28;
    private JLabel jLabel29;
    private JLabel jLabel3;
    private JLabel jLabel30;
    private JLabel jLabel31;
    private JLabel jLabel32;
    private JLabel jLabel33;
    private JLabel jLabel34;
    private JLabel jLabel46;
    private JLabel jLabel50;
    private JLabel jLabel55;
    private JLabel jLabel56;
    private JLabel jLabel70;
    private JLabel jLabel82;
    private JLabel jLabel94;
    private JPanel jPanel1;
    /**
     * The four rate fields are the only inputs passed through CampoUtil.campoTributacaoDTO in
     * popular.
     */
    private JTextField txtAlicotaCOFINSSaida;
    private JTextField txtAlicotaICMSSaida;
    private JTextField txtAlicotaIPISaida;
    private JTextField txtAlicotaPISSaida;
    private JTextField txtCest;
    private JTextField txtCfopNFCe;
    private JTextField txtCfopVenda;
    private JTextField txtCfopVendaOutraUf;
    private JTextField txtCofinsSaida;
    private JCheckBox txtIcmsST;
    private JTextField txtIcmsSaida;
    private JTextField txtIpiSaida;
    private JTextField txtMobalidadeICMS;
    private JTextField txtNCM;
    private JTextField txtOrigemSaida;
    private JTextField txtPisSaida;
    /**
     * Condition input for the NFC-e CFOP update, read only by atualizarPorCFOPNFCeIgual.
     */
    private JTextField txtWHERECFOPNFCeIgual;
    private JTextField txtWhereCFOPVenda;
    /**
     * Holds the ProdutoCategoria items loaded by listarCategorias; its selection is the category
     * update's condition.
     */
    private UJComboBox txtWhereCategoria;
    /**
     * Condition input for the Id update, read as trimmed text only by atualizarPorIdMenorIgual.
     */
    private JTextField txtWhereIdMaiorIgual;
}
