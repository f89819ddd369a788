/*
 * A dialog that registers a client. campo builds each labelled field and chains Enter from field
 * to field. getClienteVenda copies the fields and the shared cidade into a ClienteVenda.
 * confirmarCliente runs ValidadorClienteVenda on it and, when the check passes, converts it to a
 * Cliente and saves it through ClienteRepository. The city comes from a separate search dialog,
 * chosen by pesquisaCidade, which writes txtCidade and cidade on this form. fechar resets the
 * static instance and the city, so each getInstancia after a close starts with an empty form.
 */
package com.galrinia.formulario.venda;

import com.galrinia.modelo.Cidade;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.ClienteVenda;
import com.galrinia.repositorio.ClienteRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.TextFieldLimit;
import com.galrinia.validador.ValidadorClienteVenda;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Registers a client with the full data the full client check (ValidadorClienteVenda.validar)
 * asks for: name, CPF/CNPJ, phones and the city, picked in the city search, which writes
 * txtCidade and cidade back here. Opened from the client searches of the pre-sale and the table
 * reservation; the PDV and the delivery register use their own subclasses, whose city searches
 * write into their instance.
 */
public class FormCadastraClienteVenda extends JDialog {

    /**
     * Each form instance has its own repository, which is used only to save the client in
     * confirmarCliente.
     */
    ClienteRepository repository = new ClienteRepository();
    /**
     * The shared instance for this class only. The PDV subclass keeps its own static field and
     * getInstancia.
     */
    private static FormCadastraClienteVenda formulario;

    /**
     * City chosen in the city search; saved as the client's city.
     */
    public Cidade cidade;

    /**
     * Escape goes through fechar rather than plain dispose, so the shared instance and the city
     * are cleared. The focus request is queued with invokeLater, so it runs after the code that
     * built the form, such as the caller that goes on to show it.
     */
    public FormCadastraClienteVenda() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        });
        SwingUtilities.invokeLater(() -> txtNome.grabFocus());
    }

    /**
     * Built lazily. The same form comes back until fechar sets the field to null.
     */
    public static FormCadastraClienteVenda getInstancia() {
        if (formulario == null) {
            formulario = new FormCadastraClienteVenda();
        }
        return formulario;
    }

    /**
     * The city search that writes its choice into this form.
     */
    protected JDialog pesquisaCidade() {
        // The PDV subclass overrides this to open its own city search. pesquisarCidade calls it
        // each time, so the choice goes to the right form.
        return FormPesquisaCidadeClienteVendaPreVenda.getInstancia();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        txtNome = new JTextField();
        txtCpfCnpj = new JTextField();
        txtRgIe = new JTextField();
        txtTelefone = new JTextField();
        txtCelular = new JTextField();
        txtEmail = new JTextField();
        txtRua = new JTextField();
        txtNumero = new JTextField();
        txtBairro = new JTextField();
        txtCidade = new JTextField();
        txtCep = new JTextField();
        btPesquisarCidade = new javax.swing.JButton();
        btCadastrar = new javax.swing.JButton();

        // With DO_NOTHING_ON_CLOSE, the window listener below is the only thing that runs when the
        // title bar is closed. It routes through fechar, so that path also resets the shared
        // state.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Cadastro de cliente");
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                fechar();
            }
        });

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtCpfCnpj.setDocument(new TextFieldLimit(20, true));
        txtRgIe.setDocument(new TextFieldLimit(20, true));
        txtTelefone.setDocument(new TextFieldLimit(15, true));
        txtCelular.setDocument(new TextFieldLimit(15, true));
        txtNumero.setDocument(new TextFieldLimit(10, true));
        txtCep.setDocument(new TextFieldLimit(8, true));
        // Filled only by the city search.
        txtCidade.setEditable(false);

        // The absolute coordinates overlap by one pixel so neighbouring borders share a line. Nome
        // spans x 0 to 562 and CPF/CNPJ starts at 561. Rows step by 39 while each panel is 40
        // tall.
        campo(txtNome, " Nome do cliente", 0, 0, 562);
        campo(txtCpfCnpj, " CPF/CNPJ", 561, 0, 200);
        campo(txtRgIe, " RG/IE", 0, 39, 190);
        campo(txtTelefone, " Telefone", 189, 39, 190);
        campo(txtCelular, " Celular", 378, 39, 190);
        campo(txtEmail, " E-mail", 567, 39, 194);
        campo(txtRua, " Rua", 0, 78, 562);
        campo(txtNumero, " Número", 561, 78, 200);
        campo(txtBairro, " Bairro", 0, 117, 300);
        campo(txtCidade, " Cidade (F2 pesquisa)", 299, 117, 300);
        campo(txtCep, " CEP", 598, 117, 163);

        btPesquisarCidade.setText("Pesquisar cidade (F2)");
        btPesquisarCidade.addActionListener(evt -> pesquisarCidade());
        jPanel1.add(btPesquisarCidade, new org.netbeans.lib.awtextra.AbsoluteConstraints(1, 160, 250, 40));

        btCadastrar.setFont(new java.awt.Font("Tahoma", 1, 18));
        btCadastrar.setText("Cadastrar cliente");
        btCadastrar.addActionListener(evt -> confirmarCliente());
        jPanel1.add(btCadastrar, new org.netbeans.lib.awtextra.AbsoluteConstraints(260, 160, 500, 40));

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        // F2 is bound on the root pane, so it opens the city search from any field.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false), "F2");
        getRootPane().getActionMap().put("F2", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                pesquisarCidade();
            }
        });

        setSize(775, 240);
        setLocationRelativeTo(null);
    }// </editor-fold>

    /**
     * Adds a labelled field panel; Enter moves to the next field, and on the CEP it confirms.
     */
    private void campo(JTextField campo, String rotulo, int x, int y, int largura) {
        // Each field sits in its own bordered panel, with the label on top and the text field at y
        // 14. The field is 12 pixels narrower than the panel, so a largura of 562 gives a
        // 550-pixel field.
        javax.swing.JPanel panel = new javax.swing.JPanel(new org.netbeans.lib.awtextra.AbsoluteLayout());
        panel.setBackground(new java.awt.Color(255, 255, 204));
        panel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        javax.swing.JLabel label = new javax.swing.JLabel(rotulo);
        label.setFont(new java.awt.Font("Tahoma", 0, 12));
        panel.add(label, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, largura - 10, -1));
        campo.setBackground(new java.awt.Color(255, 255, 204));
        campo.setFont(new java.awt.Font("Tahoma", 1, 14));
        campo.setBorder(null);
        campo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                // Enter on Bairro opens the city search instead of moving on, because the next
                // field, Cidade, is not editable. Enter on CEP submits the form. Every other field
                // passes focus along the traversal order.
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    if (campo == txtCep) {
                        confirmarCliente();
                    } else if (campo == txtBairro) {
                        pesquisarCidade();
                    } else {
                        campo.transferFocus();
                    }
                }
            }
        });
        panel.add(campo, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 14, largura - 12, 23));
        jPanel1.add(panel, new org.netbeans.lib.awtextra.AbsoluteConstraints(x, y, largura, 40));
    }

    private void pesquisarCidade() {
        ChamarDialog.chamar(pesquisaCidade(), true);
    }

    /**
     * Saves the client when the full check passes and closes; otherwise shows the errors and
     * stays open.
     */
    private void confirmarCliente() {
        // The form is validated first. Only a passing ClienteVenda is converted and saved.
        ClienteVenda clienteVenda = getClienteVenda();
        ValidadorClienteVenda validador = new ValidadorClienteVenda();
        if (validador.validar(clienteVenda)) {
            Cliente cliente = new Cliente();
            cliente.converterClienteVenda(clienteVenda);
            cliente.setEnderecoNumero(clienteVenda.getEnderecoNumero());
            repository.salvar(cliente);
            // After a save, fechar discards this instance, so the next registration starts blank.
            MensagemUtil.mensagemGrande("Cliente cadastrado com sucesso...");
            fechar();
        } else {
            validador.exibirErros();
            // On failure the typed values stay in place and focus returns to the name field.
            txtNome.grabFocus();
        }
    }

    /**
     * All text is trimmed. Every field except e-mail and CEP is upper-cased, so " maria " becomes
     * "MARIA". With no city chosen, the city name and UF stay unset. A city without an estado
     * leaves only the UF unset.
     */
    private ClienteVenda getClienteVenda() {
        ClienteVenda cliente = new ClienteVenda();
        cliente.setNome(txtNome.getText().toUpperCase().trim());
        cliente.setCpfCnpj(txtCpfCnpj.getText().toUpperCase().trim());
        cliente.setRgIe(txtRgIe.getText().toUpperCase().trim());
        cliente.setTelefone(txtTelefone.getText().toUpperCase().trim());
        cliente.setCelular(txtCelular.getText().toUpperCase().trim());
        cliente.setEmail(txtEmail.getText().trim());
        cliente.setEnderecoRua(txtRua.getText().toUpperCase().trim());
        cliente.setEnderecoNumero(txtNumero.getText().toUpperCase().trim());
        cliente.setEnderecoBairro(txtBairro.getText().toUpperCase().trim());
        cliente.setEnderecoCep(txtCep.getText().trim());
        cliente.setCidadeBanco(cidade);
        if (cidade != null) {
            cliente.setCidade(cidade.getNome());
            if (cidade.getEstado() != null) {
                cliente.setEstadoUf(cidade.getEstado().getSigla());
            }
        }
        return cliente;
    }

    /**
     * Clears the shared instance, so the next getInstancia builds an empty form.
     */
    protected void fechar() {
        // The static is cleared only when it holds this very instance. A PDV instance calling
        // super.fechar leaves the base class's shared form untouched, because the subclass clears
        // its own static first.
        if (formulario == this) {
            formulario = null;
        }
        // Clears the city picked in the search from this instance.
        cidade = null;
        dispose();
    }

    private javax.swing.JButton btCadastrar;
    private javax.swing.JButton btPesquisarCidade;
    private javax.swing.JPanel jPanel1;
    private JTextField txtBairro;
    private JTextField txtCelular;
    public JTextField txtCep;
    /**
     * Public, together with the cidade field, so the city search can write the chosen city's name
     * into it.
     */
    public JTextField txtCidade;
    private JTextField txtCpfCnpj;
    private JTextField txtEmail;
    private JTextField txtNome;
    private JTextField txtNumero;
    private JTextField txtRgIe;
    private JTextField txtRua;
    private JTextField txtTelefone;
}
