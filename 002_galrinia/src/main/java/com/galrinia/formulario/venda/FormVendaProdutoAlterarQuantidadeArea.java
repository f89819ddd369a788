/*
 * Shows a borderless dialog where the user types a height and a width, multiplies them into an
 * area, and on confirmation writes that area into the VendaProduto held in registro as its
 * quantity. The caller gets the shared instance from getInstancia, calls setarDados to bind a
 * record and reset both fields to 1, and then shows the dialog. Pressing Enter in either field
 * recalculates and moves focus to the other field. The confirm button recalculates, validates,
 * updates the record and closes. fechar clears the record and the static instance, so the next
 * getInstancia builds a fresh dialog.
 */
package com.galrinia.formulario.venda;

import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.math.MathContext;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class FormVendaProdutoAlterarQuantidadeArea extends javax.swing.JDialog {

    //OBJETOS
    public VendaProduto registro;
    AnnotationResolver resolver = new AnnotationResolver(Usuario.class);
    /**
     * Result of the last calcular call. confirmar recalculates it from the fields before reading
     * it. setarDados resets it to zero so an area left from a
     * previous record cannot be confirmed.
     */
    private BigDecimal area = BigDecimal.ZERO;

    //OBJETOS GRÁFICOS
    private static FormVendaProdutoAlterarQuantidadeArea formPesquisaVendedor;
    private JDialog janela;
    private javax.swing.JButton btAbandonar;
    private SJButtonFlat btSim;
    private javax.swing.JPanel centro;
    public static javax.swing.JLabel lbMensagem1;
    public static javax.swing.JLabel lbMensagem2;
    public static javax.swing.JLabel lbMensagem3;
    public static javax.swing.JLabel lbMensagem5;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo1;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo2;
    private javax.swing.JPanel panelLancamento;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow principal;
    private com.galrinia.formulario.componente.panelborda.PanelRound rodape;
    private com.galrinia.formulario.componente.panelborda.PanelRound titulo;
    /**
     * These fields are static, so each construction overwrites them. After a close, when
     * getInstancia builds a new dialog, they point at the new dialog's fields, and the methods of
     * any older instance read those same fields.
     */
    public static javax.swing.JFormattedTextField txtAltura;
    public static javax.swing.JFormattedTextField txtLargura;
    public static javax.swing.JFormattedTextField txtTotal;

    /**
     * initComponents must run first because the ESC binding below uses the root pane of the dialog
     * it builds.
     */
    public FormVendaProdutoAlterarQuantidadeArea() {
        initComponents();

        //MODIFICA COR DE FUNDO BASE
        this.setBackground(new Color(0, 0, 0, 0));

        //AÇÃO PARA TECLA ESC
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        @SuppressWarnings("serial")
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // ESC closes only when the confirmation answer is true. Otherwise the dialog stays
                // open with its typed values and its bound record.
                if (MensagemUtil.confirmacao("Confirma abandonar o processo ?") == true) {
                    fechar();
                }
            }
        };
        // The binding uses WHEN_IN_FOCUSED_WINDOW, so ESC works whichever text field or button has
        // focus.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    //FACILITA ABERTURA DE JANELAS
    public static FormVendaProdutoAlterarQuantidadeArea getInstancia() {
        // A new dialog is built only when none is held. fechar sets this back to null, so the
        // first call after a close constructs a dialog with default field values.
        if (formPesquisaVendedor == null) {
            formPesquisaVendedor = new FormVendaProdutoAlterarQuantidadeArea();
        }
        return formPesquisaVendedor;
    }//getInstancia

    //ESTE É O CÓDIGO QUE CRIA A JANELA
    @SuppressWarnings("unchecked")
    private void initComponents() {

        principal = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        titulo = new com.galrinia.formulario.componente.panelborda.PanelRound();
        lbMensagem5 = new javax.swing.JLabel();
        centro = new javax.swing.JPanel();
        panelLancamento = new javax.swing.JPanel();
        lbMensagem1 = new javax.swing.JLabel();
        panelCodigo = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtAltura = new javax.swing.JFormattedTextField();
        panelCodigo1 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtLargura = new javax.swing.JFormattedTextField();
        lbMensagem2 = new javax.swing.JLabel();
        lbMensagem3 = new javax.swing.JLabel();
        panelCodigo2 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        txtTotal = new javax.swing.JFormattedTextField();
        btSim = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        rodape = new com.galrinia.formulario.componente.panelborda.PanelRound();
        btAbandonar = new javax.swing.JButton();

        // The window close request does nothing. The dialog closes only through fechar: ESC with
        // confirmation, the FECHAR JANELA button, or a successful confirm.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        // Minimum, maximum and preferred sizes are all 352x423, and setBounds at the end uses the
        // same size, so the layout below can rely on fixed pixel positions.
        setMaximumSize(new java.awt.Dimension(352, 423));
        setMinimumSize(new java.awt.Dimension(352, 423));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(352, 423));
        setResizable(false);

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(255, 204, 0));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        lbMensagem5.setBackground(new java.awt.Color(255, 255, 255));
        lbMensagem5.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        lbMensagem5.setForeground(new java.awt.Color(255, 255, 255));
        lbMensagem5.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbMensagem5.setText("Cálculo de área");
        lbMensagem5.setPreferredSize(new java.awt.Dimension(400, 50));
        titulo.add(lbMensagem5, java.awt.BorderLayout.CENTER);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setLayout(new java.awt.BorderLayout());

        panelLancamento.setBackground(new java.awt.Color(255, 255, 255));
        // AbsoluteLayout places each child at the x, y, width and height given in its
        // AbsoluteConstraints, where -1 means the child's preferred size.
        panelLancamento.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        lbMensagem1.setBackground(new java.awt.Color(255, 255, 255));
        lbMensagem1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        lbMensagem1.setForeground(new java.awt.Color(0, 0, 0));
        lbMensagem1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lbMensagem1.setText("Altura");
        panelLancamento.add(lbMensagem1, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 10, 245, -1));

        panelCodigo.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo.setLayout(new java.awt.BorderLayout());

        txtAltura.setBackground(new java.awt.Color(255, 255, 204));
        txtAltura.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtAltura.setForeground(new java.awt.Color(0, 0, 0));
        txtAltura.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        // This starting text is replaced by setarDados, which puts 1 in both height and width
        // before each use.
        txtAltura.setText("0,00");
        txtAltura.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        // Enter in height recalculates the area and sends focus to width. Any other key is left to
        // the field.
        txtAltura.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtAlturaKeyPressed(evt);
            }
        });
        panelCodigo.add(txtAltura, java.awt.BorderLayout.CENTER);

        panelLancamento.add(panelCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 320, 70));

        panelCodigo1.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo1.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo1.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo1.setLayout(new java.awt.BorderLayout());

        txtLargura.setBackground(new java.awt.Color(255, 255, 204));
        txtLargura.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtLargura.setForeground(new java.awt.Color(0, 0, 0));
        txtLargura.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        txtLargura.setText("0,00");
        txtLargura.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        txtLargura.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtLarguraKeyPressed(evt);
            }
        });
        panelCodigo1.add(txtLargura, java.awt.BorderLayout.CENTER);

        panelLancamento.add(panelCodigo1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 140, 320, 70));

        lbMensagem2.setBackground(new java.awt.Color(255, 255, 255));
        lbMensagem2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        lbMensagem2.setForeground(new java.awt.Color(0, 0, 0));
        lbMensagem2.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lbMensagem2.setText("Largura");
        panelLancamento.add(lbMensagem2, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 110, 245, -1));

        lbMensagem3.setBackground(new java.awt.Color(255, 255, 255));
        lbMensagem3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        lbMensagem3.setForeground(new java.awt.Color(0, 0, 0));
        lbMensagem3.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lbMensagem3.setText("Área total");
        panelLancamento.add(lbMensagem3, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 210, 245, -1));

        panelCodigo2.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo2.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo2.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo2.setLayout(new java.awt.BorderLayout());

        // The total is read-only and is written only by calcular, so it always shows the area from
        // the last calculation.
        txtTotal.setEditable(false);
        txtTotal.setBackground(new java.awt.Color(255, 255, 204));
        txtTotal.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtTotal.setForeground(new java.awt.Color(0, 0, 0));
        txtTotal.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        txtTotal.setText("0,00");
        txtTotal.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        panelCodigo2.add(txtTotal, java.awt.BorderLayout.CENTER);

        panelLancamento.add(panelCodigo2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 240, 200, 70));

        btSim.setBackground(new java.awt.Color(255, 204, 0));
        btSim.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim.setForeground(new java.awt.Color(255, 255, 255));
        // The icon must be on the classpath. If it is missing, getResource returns null, ImageIcon
        // throws, and the dialog cannot be constructed.
        btSim.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        btSim.setFont(new java.awt.Font("Segoe UI Semibold", 1, 36)); // NOI18N
        btSim.setPreferredSize(new java.awt.Dimension(350, 54));
        btSim.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSimActionPerformed(evt);
            }
        });
        // The constraint width of 110 overrides the preferred width of 350 set above, placing the
        // button beside the total field.
        panelLancamento.add(btSim, new org.netbeans.lib.awtextra.AbsoluteConstraints(220, 250, 110, -1));

        centro.add(panelLancamento, java.awt.BorderLayout.CENTER);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 102, 102));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new java.awt.BorderLayout());

        btAbandonar.setBackground(new java.awt.Color(255, 102, 102));
        btAbandonar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btAbandonar.setForeground(new java.awt.Color(255, 255, 255));
        btAbandonar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_return_24px.png"))); // NOI18N
        btAbandonar.setText("FECHAR JANELA");
        btAbandonar.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btAbandonar.setOpaque(false);
        btAbandonar.setPreferredSize(new java.awt.Dimension(200, 40));
        btAbandonar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btAbandonarActionPerformed(evt);
            }
        });
        rodape.add(btAbandonar, java.awt.BorderLayout.CENTER);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        // The dialog is placed at the screen origin. Any other position has to be set by the
        // caller.
        setBounds(0, 0, 352, 423);
    }

    /**
     * Enter runs calcular before moving on, so the total is up to date when focus reaches width.
     * selectAll lets typing replace the old value.
     */
    private void txtAlturaKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            calcular();
            txtLargura.grabFocus();
            txtLargura.selectAll();
        }
    }

    /**
     * Enter here sends focus back to height, so the two fields cycle on Enter. Only the button
     * confirms.
     */
    private void txtLarguraKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            calcular();
            txtAltura.grabFocus();
            txtAltura.selectAll();
        }
    }

    private void btAbandonarActionPerformed(ActionEvent evt) {
        fechar();
    }

    private void btSimActionPerformed(ActionEvent evt) {
        confirmar();
    }

    /**
     * Recalculates the area from the fields, then either updates and closes, or shows a message
     * and returns focus to height. Any exception is logged and leaves the dialog open.
     */
    private void confirmar() {
        try {
            // Proceeds only when area, recalculated from the fields, is strictly positive. Zero
            // covers a zero side.
            calcular();
            if (area.compareTo(BigDecimal.ZERO) == 1) {

                // With no record bound (setarDados not called, or called with null), a positive
                // area does nothing and the dialog stays open.
                if (registro != null) {

                    // Height and width are re-read from the fields here, and quantity comes from
                    // the area just calculated from those same fields.
                    registro.setQuantidade(area);
                    registro.setAltura(CampoUtil.retornaBigDecimalFormatado2Casas(txtAltura.getText().trim()));
                    registro.setLargura(CampoUtil.retornaBigDecimalFormatado2Casas(txtLargura.getText().trim()));

                    // This runs only after quantity, height and width are set, so it sees the new
                    // values.
                    registro.adicionarNaVenda();

                    // If getProduto returns null, this throws NullPointerException. The catch
                    // below logs it after the record has already been changed, and the dialog
                    // stays open.
                    registro.setValorPorcentagemVenda(registro.getProduto().getValorPorcentagemVenda());

                    // The dialog closes only on this path. On every failure it stays open for
                    // correction.
                    fechar();
                }

            } else {
                // Reached when the area is zero or negative, for example height 0 with width 5
                // gives 0.
                MensagemUtil.mensagemGrande("Informe uma quantidade correta para área");
                txtAltura.grabFocus();
                txtAltura.selectAll();
            }
        } catch (Exception e) {
            // Parse errors from CampoUtil and failures in the record's methods all end here.
            // gravar receives the exception and nothing else is changed.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * Resets the stored area so the previous record's value cannot carry over, binds the record,
     * and puts 1 in both sizes. txtTotal keeps its last text until the next calcular. For example,
     * confirming straight away recalculates 1×1 = 1 and sets the quantity to 1.
     */
    public void setarDados(VendaProduto vendaProdutoGrade) {

        area = BigDecimal.ZERO;
        registro = vendaProdutoGrade;

        txtAltura.setText(CampoUtil.converteBigDecimal2String(BigDecimal.ONE));
        txtLargura.setText(CampoUtil.converteBigDecimal2String(BigDecimal.ONE));

        // Focus goes to height with its text selected, so the first digits typed replace the
        // default 1.
        txtAltura.grabFocus();
        txtAltura.selectAll();

    }

    /**
     * Parses both fields through CampoUtil and multiplies them with DECIMAL128 (34 significant
     * digits, half-even rounding). It stores the result in area and shows it through
     * converteBigDecimal3String. Example: 2,50 × 1,20 gives 3.0000 at scale 4 with no rounding. A
     * parse failure propagates to the caller, and only confirmar catches it.
     */
    private void calcular() {
        BigDecimal altura = CampoUtil.retornaBigDecimalFormatado2Casas(txtAltura.getText().trim());
        BigDecimal largura = CampoUtil.retornaBigDecimalFormatado2Casas(txtLargura.getText().trim());

        area = altura.multiply(largura, MathContext.DECIMAL128);
        txtTotal.setText(CampoUtil.converteBigDecimal3String(area));
    }

    /**
     * Clearing registro means a later confirm on this instance changes nothing. Clearing the
     * static reference makes getInstancia construct a new dialog. dispose then releases the
     * window.
     */
    private void fechar() {
        registro = null;
        janela = null;
        formPesquisaVendedor = null;
        this.dispose();
    }
}
