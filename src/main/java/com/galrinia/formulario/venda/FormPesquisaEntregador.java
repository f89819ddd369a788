/*
 * Shows an undecorated search dialog where the user types part of a delivery person's name and
 * presses Enter to load matching VendaEntregador records from VendaEntregadorRepository into a
 * four-column table. A row is picked by double-click, Enter or the Confirmar button. The row's id
 * is reloaded through the repository and passed to
 * FormVendaTabela.getInstancia().setarDadosDoEntregador. Callers reach the dialog through
 * getInstancia, which keeps one shared instance in a static field; a successful pick and fechar
 * both null that field and dispose the window, so the next call builds a new dialog.
 */
package com.galrinia.formulario.venda;

import com.galrinia.modelo.VendaEntregador;
import com.galrinia.repositorio.VendaEntregadorRepository;
import com.galrinia.repositorio.filtro.VendaEntregadorFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.GuiUtils;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class FormPesquisaEntregador extends JDialog {

    AnnotationResolver resolver = new AnnotationResolver(VendaEntregador.class);
    /**
     * Each entry maps a bean property to a header as property:Header, and their order fixes the
     * column order: index 0 is the id that setaVendaEntregador parses, and indices 0 to 3 are the
     * columns the constructor sizes.
     */
    final ObjectTableModel<VendaEntregador> tableModel = new ObjectTableModel<>(
            resolver, "id:Id,nome:Nome,telefone:Telefone,veiculo:Veículo");
    List<VendaEntregador> produtos = new LinkedList<>();
    /**
     * Shared instance handed out by getInstancia; null means the next call must build a new
     * dialog.
     */
    private static FormPesquisaEntregador formPesquisaVendaEntregador;
    private JDialog janela;
    private JButton jButton2;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JTable tbVendaEntregadors;
    /**
     * Static, so each new dialog overwrites it in initComponents, and the key actions and focus
     * requests reach the field of the most recently built dialog.
     */
    public static JTextField txtPesquisaNome;

    public FormPesquisaEntregador() {
        // Must run first, because it creates the table and search field that every following line
        // uses.
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        
        
        // Adicionar ação de fechar ao pressionar ESC
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW fires the binding whichever child has focus, so ESC closes the
        // dialog even while the table is focused.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        // Adicionar ação de o foco para a barra de pesquisar
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                txtPesquisaNome.grabFocus();
                // Selecting the whole text lets the next name typed replace the previous search
                // instead of being appended to it.
                txtPesquisaNome.selectAll();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        getRootPane().getActionMap().put("F5", f5Action);
        
        
        // With auto-resize off, the preferred widths below are kept as set. They total 800 pixels,
        // wider than the 752-pixel scroll pane, so the table scrolls sideways instead of squeezing
        // its columns.
        tbVendaEntregadors.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbVendaEntregadors.setRowHeight(25);

        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
        tbVendaEntregadors.setDefaultRenderer(Long.class, renderer);
        tbVendaEntregadors.setDefaultRenderer(Object.class, renderer);
        tbVendaEntregadors.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        // Setting the model rebuilds the column model from tableModel's four columns, so the width
        // calls must come after this line or they would target the placeholder model's columns.
        tbVendaEntregadors.setModel(tableModel);
        tbVendaEntregadors.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbVendaEntregadors.getColumnModel().getColumn(1).setPreferredWidth(300);  
        tbVendaEntregadors.getColumnModel().getColumn(2).setPreferredWidth(200);
        tbVendaEntregadors.getColumnModel().getColumn(3).setPreferredWidth(200);

    }

    /**
     * Builds the dialog lazily. The focus request is queued with invokeLater, so it runs after the
     * current event has been handled instead of inside this call.
     */
    public static FormPesquisaEntregador getInstancia() {
        if (formPesquisaVendaEntregador == null) {
            formPesquisaVendaEntregador = new FormPesquisaEntregador();
            // Define foco automaticamente ao abrir a janela
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    txtPesquisaNome.requestFocus();

                }
            });
        }
        return formPesquisaVendaEntregador;
    }

    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        jScrollPane1 = new JScrollPane();
        tbVendaEntregadors = new JTable();
        jPanel1 = new JPanel();
        txtPesquisaNome = new JTextField();
        jLabel2 = new JLabel();
        jPanel2 = new JPanel();
        jButton2 = new JButton();

        // Without window decorations and with the close button doing nothing, ESC, fechar and a
        // completed pick are the ways this code disposes the dialog.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Pesquisa de entregadores para venda");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        tbVendaEntregadors.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        // Placeholder with four empty rows and no columns; the constructor replaces it with
        // tableModel.
        tbVendaEntregadors.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    new Object[0],
                    new Object[0],
                    new Object[0],
                    new Object[0]
                },
                new String[]{

                }
        ));
        tbVendaEntregadors.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbVendaEntregadorsMouseClicked(evt);
            }
        });
        tbVendaEntregadors.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbVendaEntregadorsKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tbVendaEntregadors);

        jInternalFrame1.getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 60, 752, 390));

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtPesquisaNome.setFont(new java.awt.Font("Tahoma", 0, 17)); // NOI18N
        txtPesquisaNome.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesquisaNome, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 30, 750, 30));

        jLabel2.setFont(new java.awt.Font("Tahoma Condensed", 0, 14)); // NOI18N
        jLabel2.setText("Entregadores de venda");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(4, 10, 350, -1));

        jPanel2.setLayout(new java.awt.GridLayout(1, 2));

        jButton2.setText("Confirmar");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton2);

        jPanel1.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 450, 760, 40));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 760, 490));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, 523));

        setBounds(0, 0, 771, 523);
    }

    private void tbVendaEntregadorsMouseClicked(java.awt.event.MouseEvent evt) {
        // A double click picks whichever row the table reports as selected.
        if (evt.getClickCount() == 2) {
            setaVendaEntregador();
        }
    }

    private void tbVendaEntregadorsKeyPressed(java.awt.event.KeyEvent evt) {

        // Enter picks a row only when one is selected; with no selection the key is ignored.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (tbVendaEntregadors.getSelectedRow() != -1) {
                setaVendaEntregador();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            txtPesquisaNome.grabFocus();
        }

    }

    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {

        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {

            // The table is refreshed only on Enter; typing alone runs no query.
            setarDados();

        }
    }

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {

        if (tbVendaEntregadors.getSelectedRow() != -1) {
            setaVendaEntregador();
        }

    }

    /**
     * Builds a name filter from the search text and queries a new repository. If the query throws,
     * the error is logged and the empty list created beforehand is returned, so the table is
     * cleared and nothing is shown to the user.
     */
    private List<VendaEntregador> listar() {

        VendaEntregadorFiltro filtro = new VendaEntregadorFiltro();
        filtro.setNome(txtPesquisaNome.getText());

        VendaEntregadorRepository repository = new VendaEntregadorRepository();
        List<VendaEntregador> list = new LinkedList<>();
        try {
            list = repository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

        return list;
    }

    public void setarDados() {

        // Each search replaces the previous result set rather than adding to it.
        tableModel.setData(listar());

        // Focus moves to the table so the user can confirm with Enter right away. The selection is
        // cleared first, then GuiUtils.selectAndScroll is asked to select row 0 and bring it into
        // view.
        tbVendaEntregadors.requestFocus();
        tbVendaEntregadors.getSelectionModel().clearSelection();
        GuiUtils.selectAndScroll(tbVendaEntregadors, 0);

    }

    public JTable getTbVendaEntregadors() {
        return tbVendaEntregadors;
    }

    public void setTbVendaEntregadors(JTable tbVendaEntregadors) {
        this.tbVendaEntregadors = tbVendaEntregadors;
    }

    /**
     * Takes the selected row's first column as the id text, so 42 becomes "42" and then 42L. It
     * reloads that record by id and hands it to the sales table form, then clears the shared
     * instance and disposes the dialog. If any step throws, including the parse of a non-numeric
     * id, the error is logged, dispose is skipped so the dialog stays open, and focus goes back to
     * the search field.
     */
    private void setaVendaEntregador() {

        VendaEntregadorRepository repository = new VendaEntregadorRepository();
        VendaEntregador entregador = null;

        try {

            entregador = new VendaEntregador();
            // Reads view column 0, so the id column has to stay first for the parse below to get a
            // number.
            Optional<String> valorOptional = Optional.of(tbVendaEntregadors.getValueAt(tbVendaEntregadors.getSelectedRow(), 0).toString());

            if (valorOptional.isPresent()) {

                valorOptional.get();
                entregador = repository.peloId(Long.parseLong(valorOptional.get()));

                FormVendaTabela.getInstancia().setarDadosDoEntregador(entregador);
                janela = null;
                formPesquisaVendaEntregador = null;

            }

            dispose();

        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            txtPesquisaNome.grabFocus();
        }
    }

    /**
     * Close path that is also bound to ESC. Clearing the shared instance keeps a later
     * getInstancia call from returning this disposed dialog.
     */
    public void fechar() {
        janela = null;
        formPesquisaVendaEntregador = null;
        dispose();
    }

}
