/*
 * Undecorated dialog that registers a customer during a sale from four fields: name, CPF/CNPJ,
 * vehicle plate and mobile number. Enter moves focus field by field. On the last field, Enter does
 * the same as the button and runs confirmarCliente. That method builds a ClienteVenda from the
 * text, validates it, converts it to a Cliente, saves it through ClienteRepository and hands it to
 * the pre-sale form. The dialog is shared through a static singleton reference that getInstancia
 * fills and fechar clears, so a close followed by getInstancia gives a fresh dialog with empty
 * fields.
 */
package com.galrinia.formulario.venda;

import com.galrinia.enumerador.ETipoPessoa;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Cidade;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.ClienteVenda;
import com.galrinia.repositorio.ClienteRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.TextFieldLimit;
import com.galrinia.validador.ValidadorClienteVenda;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class FormCadastraClienteVendaSimples extends javax.swing.JDialog {

    /**
     * Used only after a successful validation, to persist the new Cliente; each dialog instance
     * has its own repository.
     */
    ClienteRepository repository = new ClienteRepository();

    /**
     * Singleton reference: null until getInstancia runs, and set back to null by fechar so the
     * next call builds a new dialog.
     */
    private static FormCadastraClienteVendaSimples formCadastraClienteVendaSimples;
    private javax.swing.JDialog janela;

    /**
     * Copied into the ClienteVenda as cidadeBanco when the form is read; it is public so the
     * caller can set it, stays null if nobody does, and is cleared by fechar.
     */
    public Cidade cidade;

    private javax.swing.JButton jButton1;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JTextField txtCelular;
    private javax.swing.JTextField txtCpfCnpj;
    /**
     * Static so the Runnable queued by the static getInstancia can reach it; each new dialog
     * overwrites it with its own name field.
     */
    private static javax.swing.JTextField txtNome;
    private javax.swing.JTextField txtPlacaVeiculo;

    /**
     * The widgets are built first because the key bindings below are stored in the root pane's
     * input and action maps.
     */
    public FormCadastraClienteVendaSimples() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        // Bound with WHEN_IN_FOCUSED_WINDOW, so Escape runs fechar from whichever field has focus;
        // with DO_NOTHING_ON_CLOSE and no window decorations, this is the keyboard way to leave
        // without saving.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0,false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke,"F5");
        getRootPane().getActionMap().put("F5",f5Action);

    }

    /**
     * Creates the dialog lazily, on first use or after fechar. The focus request on txtNome is
     * queued with invokeLater so it runs after the current event has finished, for example after
     * the caller has shown the dialog in the same event. Later calls return the existing dialog
     * with its text and focus untouched.
     */
    public static FormCadastraClienteVendaSimples getInstancia(){
        if(formCadastraClienteVendaSimples == null){
            formCadastraClienteVendaSimples = new FormCadastraClienteVendaSimples();
            SwingUtilities.invokeLater(new Runnable(){
                public void run(){
                    txtNome.grabFocus();
                }
            });
        }
        return formCadastraClienteVendaSimples;
    }

    @SuppressWarnings("unchecked")
 // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtNome = new javax.swing.JTextField();
        jPanel3 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        txtCpfCnpj = new javax.swing.JTextField();
        jPanel5 = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        txtPlacaVeiculo = new javax.swing.JTextField();
        jPanel6 = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        txtCelular = new javax.swing.JTextField();
        jButton1 = new javax.swing.JButton();

        // Window-close requests are ignored; the dialog closes only through fechar, reached by
        // Escape or by a successful confirmation.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);

        jInternalFrame1.setTitle("Pesquisa de cliente para venda");
        jInternalFrame1.setVisible(true);

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel2.setBackground(new java.awt.Color(255, 255, 204));
        jPanel2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel2.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel1.setText(" Nome do cliente");
        jPanel2.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 130, -1));

        txtNome.setBackground(new java.awt.Color(255, 255, 204));
        txtNome.setFont(new java.awt.Font("Tahoma", 1, 14));
        txtNome.setBorder(null);
        txtNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNomeKeyPressed(evt);
            }
        });
        jPanel2.add(txtNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 14, 550, 23));

        jPanel1.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 562, 40));

        jPanel3.setBackground(new java.awt.Color(255, 255, 204));
        jPanel3.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel2.setText(" CPF/CNPJ");
        jPanel3.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 190, -1));

        txtCpfCnpj.setDocument(new TextFieldLimit(20, true));
        txtCpfCnpj.setBackground(new java.awt.Color(255, 255, 204));
        txtCpfCnpj.setFont(new java.awt.Font("Tahoma", 1, 14));
        txtCpfCnpj.setBorder(null);
        txtCpfCnpj.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCpfCnpjKeyPressed(evt);
            }
        });
        jPanel3.add(txtCpfCnpj, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 14, 190, 23));

        // Panels sit on absolute coordinates. The name box spans x 0 to 562 and the CPF/CNPJ box
        // starts at 561, so the one-pixel overlap makes their borders share a line; the second row
        // starts at y 39 for the same reason.
        jPanel1.add(jPanel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(561, 0, 200, 40));

        jPanel5.setBackground(new java.awt.Color(255, 255, 204));
        jPanel5.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel5.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel4.setText(" Placa Veículo");
        jPanel5.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 100, -1));

        txtPlacaVeiculo.setBackground(new java.awt.Color(255, 255, 204));
        txtPlacaVeiculo.setFont(new java.awt.Font("Tahoma", 1, 14));
        txtPlacaVeiculo.setBorder(null);
        txtPlacaVeiculo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPlacaVeiculoKeyPressed(evt);
            }
        });
        jPanel5.add(txtPlacaVeiculo, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 14, 140, 23));

        jPanel1.add(jPanel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 39, 150, 40));

        jPanel6.setBackground(new java.awt.Color(255, 255, 204));
        jPanel6.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel6.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel5.setText("  Celular");
        jPanel6.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 100, -1));

        txtCelular.setDocument(new TextFieldLimit(10, true));
        txtCelular.setBackground(new java.awt.Color(255, 255, 204));
        txtCelular.setFont(new java.awt.Font("Tahoma", 1, 14));
        txtCelular.setBorder(null);
        txtCelular.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCelularKeyPressed(evt);
            }
        });
        jPanel6.add(txtCelular, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 14, 100, 23));

        jPanel1.add(jPanel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(149, 39, 160, 40));

        jButton1.setFont(new java.awt.Font("Tahoma", 1, 18));
        jButton1.setText("Cadastrar cliente");
        jButton1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(1, 83, 759, 40));

        jInternalFrame1.getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);
        jInternalFrame1.getAccessibleContext().setAccessibleName("Cadastro de clientes");

        // 771 by 157 fits the two 40-pixel field rows and the 759-wide button row ending at y 123,
        // plus the internal frame's title bar.
        setBounds(0, 0, 771, 157);
    }// </editor-fold>
    /**
     * Enter walks the fields in order: name, CPF/CNPJ, plate, mobile. selectAll on each target
     * lets new typing replace the text already there.
     */
    private void txtNomeKeyPressed(java.awt.event.KeyEvent evt) {
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            txtCpfCnpj.grabFocus();      
            txtCpfCnpj.selectAll();
        }
    }
    private void txtCpfCnpjKeyPressed(java.awt.event.KeyEvent evt) {
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            txtPlacaVeiculo.grabFocus();
            txtPlacaVeiculo.selectAll();
        }
    }
    private void txtPlacaVeiculoKeyPressed(java.awt.event.KeyEvent evt) {
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            txtCelular.grabFocus();
            txtCelular.selectAll();
        }
    }
    /**
     * Enter on the last field confirms the customer, the same as clicking the button.
     */
    private void txtCelularKeyPressed(java.awt.event.KeyEvent evt) {
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            confirmarCliente();
        }
    }
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        confirmarCliente();
    }
    
    /**
     * On success it saves the customer and passes it on. On failure it shows the validator's
     * errors and returns the cursor to the name with its text selected, leaving the dialog open so
     * the user can correct the fields.
     */
    private void confirmarCliente(){
        ClienteVenda clienteVenda=  new ClienteVenda();
        clienteVenda = getClienteVenda();
        
        ValidadorClienteVenda validador = new ValidadorClienteVenda();
            if (validador.validarSimples(clienteVenda)) {
                
                Cliente cliente = new Cliente();
                cliente.converterClienteVenda(clienteVenda);
                // The new customer is always registered as a natural person. The city is set after
                // the conversion and comes from FormPrincipal.EMPRESA, so it replaces any city the
                // conversion may have set.
                cliente.setTipoPessoa(ETipoPessoa.FISICA);
                cliente.setCidade(FormPrincipal.EMPRESA.getCidade());
                
                // Saved before the pre-sale form receives it, so that form gets the same object
                // that went through salvar.
                repository.salvar(cliente);
                
                FormPreVenda.getInstancia().setarDadosDoCliente(cliente);
                MensagemUtil.mensagemGrande("Cliente cadastrado com sucesso...");
                
                // fechar clears the singleton and disposes the dialog. Focus then moves to the
                // quantity field of the quick product search so the sale can continue; this
                // expects that static field to have been set by that form.
                fechar();
                FormPesquisaProdutoAcessoRapido.txtQuantidadeProduto1.grabFocus();
                FormPesquisaProdutoAcessoRapido.txtQuantidadeProduto1.selectAll();
                
                } else {
                    validador.exibirErros();
                    txtNome.grabFocus();
                    txtNome.selectAll();
                }
    }
    
   /**
    * Text is upper-cased and trimmed, except the plate, which is upper-cased but keeps surrounding
    * spaces; for example '  joao ' in the name becomes 'JOAO'. The mobile number fills both
    * celular and telefone. Address, state, city name and RG/IE get fixed literal values, since the
    * form has no fields for them.
    */
   private ClienteVenda getClienteVenda() {
        
        ClienteVenda cliente = new ClienteVenda();
        cliente.setCidadeBanco(cidade);
        cliente.setCelular(txtCelular.getText().toUpperCase().trim());
        cliente.setTelefone(txtCelular.getText().toUpperCase().trim());      
        cliente.setPlacaVeiculo(txtPlacaVeiculo.getText().toUpperCase());
        cliente.setNome(txtNome.getText().toUpperCase().trim());
        cliente.setCpfCnpj(txtCpfCnpj.getText().toUpperCase().trim());
        cliente.setEnderecoBairro("Centro");
        cliente.setEnderecoCep("99999999");
        cliente.setEnderecoNumero("0");
        cliente.setEnderecoRua("RUA");
        cliente.setEstadoUf("UF");
        cliente.setCidade("CIDADE");
        cliente.setRgIe("0");
        return cliente;
    }

    /**
     * setText(null) on a JTextField leaves it empty; the cidade field is left as it is.
     */
    public void limparCampos(){

        txtCelular.setText(null);
        txtCpfCnpj.setText(null);        
        txtNome.setText(null);
        txtPlacaVeiculo.setText(null);

    }

    /**
     * Clears the singleton reference and cidade before dispose, so the next getInstancia builds a
     * new dialog with blank fields and a null city.
     */
    private void fechar(){
        janela = null;
        formCadastraClienteVendaSimples = null;
        cidade = null;
        dispose();
    }

}
