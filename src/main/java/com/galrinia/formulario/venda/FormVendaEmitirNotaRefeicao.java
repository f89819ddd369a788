/*
 * Issues a standalone electronic fiscal document for an existing sale, using a free description,
 * quantity and total typed in by the operator, with a choice between NFC-e and NF-e. The caller
 * sets vendaOperacao. gerarNotaFiscal, reached by the button or by F5, validates the three fields,
 * asks for confirmation, reloads the sale by id, builds a new sale through VendaCriarCupomRefeicao
 * and hands it to FormVendasRealizadas for the chosen model. One instance lives in a static field
 * that fecharJanela clears, so getInstancia returns a new dialog after each close. Enter moves
 * focus from description to quantity to total and back to description.
 */
package com.galrinia.formulario.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.helpers.venda.VendaBuscarPorId;
import com.galrinia.helpers.venda.VendaCriarCupomRefeicao;
import com.galrinia.modelo.Venda;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormVendaEmitirNotaRefeicao extends JDialog 
{
    /**
     * The sale the document is issued for. It must be set before gerarNotaFiscal runs, because its
     * id is read there; the window close event clears it.
     */
    public Venda vendaOperacao; 
    private JDialog janela;
    /**
     * Shared instance; it is null after fecharJanela, so getInstancia then creates a new dialog.
     */
    private static FormVendaEmitirNotaRefeicao formEmissaoNotaFiscal;
    
    public FormVendaEmitirNotaRefeicao() 
    {
        initComponents();
       
        setIconImage(new IconeSistema().iconeDoSistema());
        
        // Escape closes without clearing vendaOperacao, unlike the window close event below; the
        // instance is discarded either way.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharJanela();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                vendaOperacao = null;
                fecharJanela();
            }
        });
     
        // F5 runs the same path as the Gerar Nota button, from anywhere in the window.
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                gerarNotaFiscal();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "VK_F5");
        this.getRootPane().getActionMap().put("VK_F5", f5Action);
        
        
       // Prefills the description from the company configuration and selects it, so typing
       // replaces the default while Enter keeps it and moves on to quantity.
       txtDescricao.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getDescricaoItemNotaAvulsa());
       txtDescricao.requestFocus();
       txtDescricao.selectAll();
    }
    
    public static FormVendaEmitirNotaRefeicao getInstancia()
    {
        if (formEmissaoNotaFiscal == null){
            formEmissaoNotaFiscal = new FormVendaEmitirNotaRefeicao();
        }
        return formEmissaoNotaFiscal;
    }
    
@SuppressWarnings("unchecked")

    private void initComponents() {

        buttonGroup1 = new ButtonGroup();
        jInternalFrame1 = new JInternalFrame();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jPanel3 = new JPanel();
        txtDescricao = new JTextField();
        jLabel3 = new JLabel();
        jLabel5 = new JLabel();
        txtQuantidade = new JFormattedTextField();
        jLabel6 = new JLabel();
        txtTotal = new JFormattedTextField();
        jSplitPane1 = new JSplitPane();
        btNFCe = new JToggleButton();
        btNFe = new JToggleButton();
        btGerarNota = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("OBSERVA\u00c7\u00c3O DA VENDA");
        // With no title bar, the dialog closes through Escape, a window close event or the issue
        // branches in gerarNotaFiscal.
        setUndecorated(true);
        getContentPane().setLayout(new AbsoluteLayout());

        jInternalFrame1.setTitle("Emiss\u00e3o de documento fiscal eletr\u00f4nico");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        jPanel1.setBackground(new java.awt.Color(0, 0, 0));
        jPanel1.setLayout(new AbsoluteLayout());

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jLabel1.setForeground(new java.awt.Color(255, 255, 255));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("Emiss\u00e3o de Nota Fiscal Eletr\u00f4nica");
        jPanel1.add(jLabel1, new AbsoluteConstraints(0, 0, 740, -1));

        jInternalFrame1.getContentPane().add(jPanel1, new AbsoluteConstraints(0, 0, 740, 30));

        jPanel3.setLayout(new AbsoluteLayout());

        txtDescricao.setBackground(new java.awt.Color(255, 255, 204));
        txtDescricao.setFont(new java.awt.Font("SansSerif", 0, 24)); // NOI18N
        txtDescricao.setForeground(new java.awt.Color(0, 0, 153));
        txtDescricao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        jPanel3.add(txtDescricao, new AbsoluteConstraints(20, 35, 700, 40));

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel3.setText("Descri\u00e7\u00e3o do produto/servi\u00e7o");
        jPanel3.add(jLabel3, new AbsoluteConstraints(20, 10, -1, -1));

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel5.setText("Quantidade");
        jPanel3.add(jLabel5, new AbsoluteConstraints(19, 76, 220, -1));

        txtQuantidade.setBackground(new java.awt.Color(255, 255, 204));
        txtQuantidade.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtQuantidade.setForeground(new java.awt.Color(0, 0, 204));
        // Both number fields start at 0,00, which gerarNotaFiscal rejects, so the operator must
        // type a value in each.
        txtQuantidade.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0.00"))));
        txtQuantidade.setText("0,00");
        txtQuantidade.setCaretColor(new java.awt.Color(0, 0, 204));
        txtQuantidade.setFont(new java.awt.Font("Tahoma", Font.BOLD | Font.ITALIC, 24)); // NOI18N
        txtQuantidade.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtQuantidadeKeyPressed(evt);
            }
        });
        jPanel3.add(txtQuantidade, new AbsoluteConstraints(19, 100, 260, 40));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel6.setText("Valor Total da Nota Fiscal");
        jPanel3.add(jLabel6, new AbsoluteConstraints(278, 76, -1, -1));

        txtTotal.setBackground(new java.awt.Color(255, 255, 204));
        txtTotal.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtTotal.setForeground(new java.awt.Color(0, 0, 204));
        txtTotal.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0.00"))));
        txtTotal.setText("0,00");
        txtTotal.setCaretColor(new java.awt.Color(0, 0, 204));
        txtTotal.setFont(new java.awt.Font("Tahoma", Font.BOLD | Font.ITALIC, 24)); // NOI18N
        txtTotal.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtTotalKeyPressed(evt);
            }
        });
        jPanel3.add(txtTotal, new AbsoluteConstraints(278, 100, 440, 40));

        jSplitPane1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        // The two toggles share a ButtonGroup, so at most one is selected at a time, and NFC-e
        // starts selected.
        buttonGroup1.add(btNFCe);
        btNFCe.setFont(new java.awt.Font("SansSerif", 0, 16)); // NOI18N
        btNFCe.setSelected(true);
        btNFCe.setText("NFC-e (Cupom   Fiscal  NFC-e)");
        jSplitPane1.setLeftComponent(btNFCe);

        buttonGroup1.add(btNFe);
        btNFe.setFont(new java.awt.Font("SansSerif", 0, 16)); // NOI18N
        btNFe.setText("NF-e (Nota Fiscal Eletr\u00f4nica )");
        jSplitPane1.setRightComponent(btNFe);

        jPanel3.add(jSplitPane1, new AbsoluteConstraints(20, 160, 520, -1));

        btGerarNota.setFont(new java.awt.Font("SansSerif", 0, 24)); // NOI18N
        btGerarNota.setText("Gerar Nota Fiscal (F5)");
        btGerarNota.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        btGerarNota.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btGerarNotaActionPerformed(evt);
            }
        });
        jPanel3.add(btGerarNota, new AbsoluteConstraints(0, 200, 740, 50));

        jInternalFrame1.getContentPane().add(jPanel3, new AbsoluteConstraints(0, 29, 740, 250));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 750, 312));

        pack();
    }

    /**
     * Enter moves focus in a cycle: description to quantity, quantity to total, and total back to
     * description. Each step calls selectAll, so the next keystrokes overwrite the field.
     */
    private void txtQuantidadeKeyPressed(java.awt.event.KeyEvent evt)
    {                                         
        if (evt.getKeyCode() == KeyEvent.VK_ENTER){
            txtTotal.grabFocus();
            txtTotal.selectAll();
        }
    }                                        

    private void txtTotalKeyPressed(java.awt.event.KeyEvent evt)
        {                                       
        if (evt.getKeyCode() == KeyEvent.VK_ENTER){
            txtDescricao.grabFocus();
            txtDescricao.selectAll();
        }
    }                                      

    private void txtDescricaoKeyPressed(java.awt.event.KeyEvent evt)
        {                                       
        if (evt.getKeyCode() == KeyEvent.VK_ENTER){
            txtQuantidade.grabFocus();
            txtQuantidade.selectAll();
        }
    }                                      

    /**
     * The button and the F5 binding both funnel into gerarNotaFiscal, so validation and issuing
     * live in one place.
     */
    private void btGerarNotaActionPerformed(java.awt.event.ActionEvent evt)
        {                                            
        gerarNotaFiscal();
    }                                           

    /**
     * The checks run in order, and the first failure shows one message and stops. Nothing is
     * reloaded or created until all three checks pass and the operator answers yes.
     */
    private void gerarNotaFiscal()
    {
        var descricao = txtDescricao.getText().trim();
        // CampoUtil parses both numbers from the field text as two-decimal values.
        var quantidade = CampoUtil.retornaBigDecimalFormatado2Casas(txtQuantidade.getText());
        var total = CampoUtil.retornaBigDecimalFormatado2Casas(txtTotal.getText());
        
        if (descricao.length() <= 0){
            MensagemUtil.mensagemGrande("Informe a descri\u00e7\u00e3o do item");
        }else if (quantidade.compareTo(BigDecimal.ZERO) < 1){
            MensagemUtil.mensagemGrande("Informe um valor correto para a quantidade");
        }else if (total.compareTo(BigDecimal.ZERO) < 1){
            MensagemUtil.mensagemGrande("Informe um valor correto para o total");
        }else if (MensagemUtil.mensagemConfirmacao("Confirma emiss\u00e3o da nota fiscal ?") == JOptionPane.YES_OPTION){
            // The progress dialog is shown first, so it stays visible while the sale is reloaded
            // and the new sale is built below.
            FormRotina rotina = FormRotina.getInstancia();
            rotina.setVisible(true);
            rotina.setarFrase("Montando dados da nota....");
            
            // Reads the stored sale by the id of vendaOperacao and passes it, with the typed
            // description, quantity and total, to VendaCriarCupomRefeicao. Its result, not the
            // original sale, is what gets issued.
            var vendaBuscarPorId = new VendaBuscarPorId();
            Venda registro = vendaBuscarPorId.buscar(vendaOperacao.getId()).get();
            
            var vendaCriarCupomRefeicao = new VendaCriarCupomRefeicao();
            var vendaCriada = vendaCriarCupomRefeicao.criar(registro, descricao, quantidade, total);
            
            // For NFC-e, both this dialog and the progress dialog close before emitirNFCe runs.
            if (btNFCe.isSelected()){
                fecharJanela();
                rotina.fechar();
                FormVendasRealizadas.getInstancia().emitirNFCe(vendaCriada);
            }else if (btNFe.isSelected()){
                fecharJanela();
                FormVendasRealizadas.getInstancia().emitirNotaFiscal(vendaCriada, rotina);
            }else{
                rotina.fechar();
                MensagemUtil.mensagemGrande("Informe o modelo da nota fiscal, se \u00e9 NFC-e ou NF-e");
            }
           
        }
    }
    
    /**
     * The single close routine, used by Escape, the window close event and both issue branches.
     * Clearing the static field is what makes getInstancia build a new dialog next time.
     */
    private void fecharJanela(){
        janela = null;
        formEmissaoNotaFiscal = null;
        this.dispose();
    }

    private ButtonGroup buttonGroup1;
    private JButton btGerarNota;
    private JToggleButton btNFCe;
    private JToggleButton btNFe;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel3;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JPanel jPanel1;
    private JPanel jPanel3;
    private JSplitPane jSplitPane1;
    /**
     * The three input fields read by gerarNotaFiscal; the description is trimmed there, so a value
     * of only spaces counts as empty.
     */
    private JTextField txtDescricao;
    private JFormattedTextField txtQuantidade;
    private JFormattedTextField txtTotal;

}
